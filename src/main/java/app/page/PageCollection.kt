package app.page

import app.screen.Orientation

/**
 * 表示するページの並び
 */
abstract class PageCollection<T : PageItem>(open val items: List<T>, open val orientation: Orientation)
