/*
 * Base fragment that inflates a data-binding layout, passes it to bind, and registers the view
 * model as a lifecycle observer on attach. LiveData observers added through observeLiveData and Rx
 * subscriptions in disposables live until onDestroyView, which removes and clears them so a
 * recreated view starts fresh.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

abstract class BaseBindingFragment<T : ViewDataBinding, U : ViewModel> : Fragment(), BindableScreen<T>, ViewModelOwner<U> {

    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is recreated.
     */
    val disposables = CompositeDisposable()

    val liveDataSources = mutableListOf<LiveData<*>>()

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: T

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModel is read here, so it must be available by attach time.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<T>(inflater, layoutRes, container, false)
        this.binding = binding
        // The fragment itself, not viewLifecycleOwner, owns the layout's bound expressions.
        binding.lifecycleOwner = this
        binding.let { this.bind(it) }
        return binding.root
    }

    @CallSuper
    override fun onDestroyView() {
        liveDataSources.forEach {
            it.removeObservers(viewLifecycleOwner)
        }
        liveDataSources.clear()
        disposables.clear()
        super.onDestroyView()
    }

    // Observes with the view lifecycle and passes on only non-null values.
    fun <T> observeLiveData(liveData: LiveData<T>, func: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner) {
            if (it != null)
                func(it)
        }
        // Recorded so onDestroyView can drop this observer; because it uses viewLifecycleOwner,
        // call this only while a view exists.
        liveDataSources.add(liveData)
    }
}
