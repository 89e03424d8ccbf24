package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

/**
 * View base for the data-bound custom views, the view form of MorningActivity. Subclasses supply
 * layoutRes, viewModel and bind(). Injection runs after this constructor, so the layout is
 * inflated into this view on first use and bound when the view is attached.
 */
abstract class MorningView<T : ViewDataBinding, U : ViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BindableScreen<T>, ViewModelOwner<U> {

    val disposables = CompositeDisposable()

    val binding: T by lazy {
        DataBindingUtil.inflate<T>(LayoutInflater.from(context), layoutRes, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val owner = findViewTreeLifecycleOwner()
        // The view model is disposed with the screen through its ON_DESTROY observer.
        owner?.lifecycle?.addObserver(viewModel)
        binding.lifecycleOwner = owner
        bind(binding)
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
