package bookshelf.banner

import android.net.Uri
import androidx.databinding.ObservableField
import app.bookshelf.banner.BookshelfBanner
import app.ui.EventHolder

class BannerItemViewModel(
        private val listener: BannerItemListener
) : EventHolder<BookshelfBanner>(), BannerItemListener{

    val imageUri = ObservableField<Uri>()

    /**
     * Posts the item as an event, then shows its multiImageUrl. This runs again on every rebind.
     */
    fun bindItem(item: BookshelfBanner) {
        post(item)
        imageUri.set(item.multiImageUrl)
    }

    override fun onItemClick(item: BookshelfBanner) = listener.onItemClick(item)
}
