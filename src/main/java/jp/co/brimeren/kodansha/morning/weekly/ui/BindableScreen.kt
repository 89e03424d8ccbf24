/*
 * Lets a screen declare its layout resource and fill its data binding.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import androidx.databinding.ViewDataBinding

interface BindableScreen<T : ViewDataBinding> {
    val layoutRes: Int

    fun bind(binding: T)
}
