/*
 * Gives a screen a read-only view model property typed to a ViewModel subclass.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

interface ViewModelOwner<T : ViewModel> {

    val viewModel: T
}
