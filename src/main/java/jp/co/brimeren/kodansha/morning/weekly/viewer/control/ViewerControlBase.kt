/*
 * Narrows the base binding fragment so its view model must be a ViewerControlViewModel.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import androidx.databinding.ViewDataBinding
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment

abstract class ViewerControlBase<T : ViewDataBinding, U : ViewerControlViewModel>:
        BaseBindingFragment<T, U>()
