/*
 * Pairs each bookshelf tab with its course and the book type codes it lists; MORNING and SPECIAL
 * share one course.
 */
package app.bookshelf

import jp.co.brimeren.book.entity.Book

/**
 * 本棚のタブの種類。コースと、そのタブに並ぶ book_type の値
 */
enum class BookType(val courseKind: CourseKind, val id: IntArray) {

    MORNING(CourseKind.MORNING, intArrayOf(Book.BOOK_TYPE_NORMAL)),
    SPECIAL(CourseKind.MORNING, intArrayOf(Book.BOOK_TYPE_CAMPAIGN, Book.BOOK_TYPE_FREE)),
    PREMIUM(CourseKind.PREMIUM, intArrayOf(Book.BOOK_TYPE_PREMIUM_NORMAL, Book.BOOK_TYPE_PREMIUM_CAMPAIGN)),
}
