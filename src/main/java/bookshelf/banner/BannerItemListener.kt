package bookshelf.banner

import app.bookshelf.banner.BookshelfBanner

/**
 * Receives the banner a user clicked, forwarded from BannerItemViewModel.
 */
interface BannerItemListener {
    fun onItemClick(item: BookshelfBanner)
}
