/*
 * Screen actions the bookshelf view asks its host to perform.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui

interface BookshelfNavigator {

    fun openDownload(bookId: Int)

    fun finishWithOk()

    fun openFullscreen(bookId: Int)
}
