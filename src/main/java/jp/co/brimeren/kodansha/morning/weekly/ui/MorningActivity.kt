package jp.co.brimeren.kodansha.morning.weekly.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

/**
 * Activity base for the data-bound screens. Subclasses supply layoutRes, viewModel and bind(); the
 * binding is set as the content view in onCreate.
 */
abstract class MorningActivity<T : ViewDataBinding, U : ViewModel> : BaseActivity(), BindableScreen<T>, ViewModelOwner<U> {

    val disposables = CompositeDisposable()

    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is disposed with the activity through its ON_DESTROY observer.
        lifecycle.addObserver(viewModel)
        val binding = DataBindingUtil.setContentView<T>(this, layoutRes)
        this.binding = binding
        binding.lifecycleOwner = this
        bind(binding)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
