/*
 * Abstract base for viewer induction pages. It passes its binding type T and view-model type U to
 * MorningView unchanged and re-declares layoutRes as abstract, so every concrete subclass must
 * supply its layout.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.action

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningView

/**
 * ビュワー誘導画面ベースView
 */
abstract class ViewerPagerInductionView<T : ViewDataBinding, U : ViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MorningView<T, U>(context, attrs, defStyleAttr) {

    abstract override val layoutRes: Int
}
