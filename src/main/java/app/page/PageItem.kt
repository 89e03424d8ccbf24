/*
 * Gives each viewer page its position in the whole sequence.
 */
package app.page

/**
 * ビューアの1ページ
 */
interface PageItem {
    val indexInTotal: Int
}
