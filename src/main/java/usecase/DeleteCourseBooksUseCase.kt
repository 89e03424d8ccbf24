/*
 * Prunes a course's downloaded books down to the newest one. It takes a single snapshot of the
 * downloaded list, keeps the book with the greatest releaseTime, and deletes every other book of
 * that course by id.
 */
package usecase

import app.usecase.DeleteDocumentsUseCase
import app.usecase.GetDownloadedBooksFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * コースのダウンロード済み書籍を、最新の1冊を残して削除する
 */
class DeleteCourseBooksUseCase @Inject constructor(
    private val getDownloadedBooks: GetDownloadedBooksFlowUseCase,
    private val deleteBook: DeleteDocumentsUseCase
) {
    suspend fun execute(courseId: Int) {
        val books = getDownloadedBooks().first().filter { it.courseId == courseId }
        // A course with no downloaded books returns early. With release times 1, 3 and 3,
        // maxByOrNull keeps the first book with time 3.
        val latest = books.maxByOrNull { it.releaseTime } ?: return
        books.filter { it.id != latest.id }.forEach { deleteBook.delete(it.id) }
    }
}
