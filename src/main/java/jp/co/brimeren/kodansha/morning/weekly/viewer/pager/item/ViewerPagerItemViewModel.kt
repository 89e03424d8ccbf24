package jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item

import androidx.databinding.ObservableBoolean
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import app.page.PageCollection
import app.page.PageItem
import app.viewer.ViewerPagePresenter

abstract class ViewerPagerItemViewModel<T : PageCollection<*>, U : PageItem>(
        useCase: ViewerPagePresenter<T, out U>
) : ViewModel(useCase) {

    /**
     * This unchecked cast drops the out-projection. Type erasure means it cannot fail at runtime.
     */
    private val useCase = useCase as ViewerPagePresenter<T, U>

    var index: Int?
        get() = useCase.index
        set(value) {
            useCase.index = value
        }

    val visible = ObservableBoolean()
    val imageData = useCase.observeThumbnails()
    /**
     * Derived again from every pages emission, so item views track orientation changes.
     */
    val orientationFlow = useCase.observePages().map { it.orientation }

    init {
        // visible follows the spread-enabled flag for as long as disposables hold this
        // subscription.
        disposables.addAll(
                useCase.observeSpreadEnabled().subscribe {
                    visible.set(it)
                }
        )
    }
}
