/*
 * Course kinds whose ids key API requests and stored rows.
 */
package app.bookshelf

enum class CourseKind(val id: Int) {

    MORNING(1),
    PREMIUM(2),
}
