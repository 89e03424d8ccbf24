package model

import app.page.PageCollection

/**
 * ビューアに表示するページの並び(向きを含む)
 */
typealias PagesInfo = PageCollection<*>
