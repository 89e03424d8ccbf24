/*
 * Gives the banner list screen the provider's banner lists as LiveData, and turns item clicks
 * received through BannerItemListener into an Observable stream; banners and itemStream are
 * assigned once, in init.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.list

import androidx.lifecycle.LiveData
import app.bookshelf.banner.BookshelfBanner
import app.bookshelf.banner.BookshelfBannerProvider
import app.ext.toLiveData
import bookshelf.banner.BannerItemListener
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject

/**
 * Exposes the banner list and emits the banners that were clicked.
 */
class BookshelfBannerListViewModel @Inject constructor(
        useCase: BookshelfBannerProvider)
    : ViewModel(useCase), BannerItemListener {

    /**
     * A PublishSubject keeps no history, so subscribers to itemStream see only the clicks made
     * after they subscribe.
     */
    private val itemSubject: PublishSubject<BookshelfBanner> = PublishSubject.create()

    val banners: LiveData<List<BookshelfBanner>>

    val itemStream: Observable<BookshelfBanner>

    override fun onItemClick(item: BookshelfBanner) {
        itemSubject.onNext(item)
    }

    init {
        banners = useCase.banners
                .toLiveData()
        itemStream = itemSubject
    }
}
