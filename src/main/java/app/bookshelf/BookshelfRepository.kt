/*
 * Supplies back numbers per CourseKind to CachedListRepository by fetching them from the API,
 * storing them as rows and reading them back. The publish time is converted between BackNumber and
 * BackNumberTable using the text pattern "yyyy-MM-dd HH:mm". The repository also exposes the type
 * status rows and their change stream from the status DAO, and it stores the view type in
 * preferences. The coroutine bodies are wrapped in rxSingle and rxCompletable so they fit the Rx
 * signatures.
 */
package app.bookshelf

import app.api.ApiManager
import app.cache.CachedListRepository
import app.db.dao.BookshelfDao
import app.db.dao.BookshelfTypeStatusDao
import app.ext.formatDate
import ext.parseDate
import usecase.IdGenerator
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumber
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumberContainer
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumberTable
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.models.PaymentItem
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

@Singleton
class BookshelfRepository @Inject constructor(
    values: IdGenerator,
    private val api: ApiManager,
    private val bookshelfDao: BookshelfDao,
    private val bookshelfTypeStatusDao: BookshelfTypeStatusDao,
    private val preferences: AppPreferences,
) : CachedListRepository<CourseKind, BackNumber>(values) {

    /**
     * Sorts newest first: when left is later than right the result is -1, so left goes first, and
     * equal times give 0.
     */
    override val comparator: Comparator<BackNumber> = Comparator { left, right ->
        // 降順.
        val diff = when {
            left.bookPublicTime < right.bookPublicTime -> 1
            left.bookPublicTime == right.bookPublicTime -> 0
            else -> -1
        }
        diff
    }

    private fun tableToBackNumber(table: BackNumberTable): BackNumber {
        // The pattern has no seconds, so a round trip through backNumberToTable and back keeps
        // only minute precision.
        val bookPublicTime = table.bookPublicTime.parseDate("yyyy-MM-dd HH:mm")

        return BackNumber(
            bookId = table.bookId,
            courseId = table.courseId,
            originalBookId = table.originalBookId,
            bookTitle = table.bookTitle,
            bookType = table.bookType,
            bookPublicTime = bookPublicTime,
            bookImageUrl = table.bookImageUrl,
            bookThumbUrl = table.bookThumbUrl,
        )
    }

    private fun backNumberToTable(number: BackNumber): BackNumberTable {
        val bookPublicTime = number.bookPublicTime.formatDate("yyyy-MM-dd HH:mm")

        return BackNumberTable(
            bookId = number.bookId,
            courseId = number.courseId,
            originalBookId = number.originalBookId,
            bookTitle = number.bookTitle,
            bookType = number.bookType,
            bookPublicTime = bookPublicTime,
            bookImageUrl = number.bookImageUrl,
            bookThumbUrl = number.bookThumbUrl,
        )
    }

    /**
     * The course id is wrapped in PaymentItem, and the publish time is copied unchanged. When the
     * thumbnail URL is null, the image URL is used instead.
     */
    private fun containerToTable(container: BackNumberContainer, courseId: Int): BackNumberTable {
        return BackNumberTable(
            bookId = container.bookId,
            courseId = PaymentItem(courseId),
            originalBookId = container.originalBookId,
            bookTitle = container.bookTitle,
            bookType = container.bookType,
            bookPublicTime = container.bookPublicTime,
            bookImageUrl = container.bookImageUrl,
            bookThumbUrl = container.bookThumbUrl ?: container.bookImageUrl,
        )
    }

    val typeStatuses
        get() = bookshelfTypeStatusDao.getAllStatuses()

    val typeStatusFlow = bookshelfTypeStatusDao.getChanges()

    override fun prepareFetchedItems(type: CourseKind, items: List<BackNumber>) = rxCompletable {
        // For example, fetched items with types 3, 3 and 5 give {3: [two ids], 5: [one id]}.
        val types: Map<Int, List<Int>> = items.groupBy({ it.bookType }, { it.bookId })
        for (type in types) {
            val exists = bookshelfDao.existAll(type.value)
            // When existAll returns false for a group, that type's status is set to true. Each
            // update is awaited in turn before the next group.
            if (!exists) {
                bookshelfTypeStatusDao.updateStatus(type.key, true).await()
            }
        }
    }

    override fun fetchRemote(type: CourseKind) = rxSingle {
        api.backNumber(type.id, 0, 9999)
            .await()
            .data
            .map {
                // The data goes through a table first, so remote dates are parsed by the same code
                // as stored rows.
                val table = containerToTable(it, type.id)
                tableToBackNumber(table)
            }
    }

    override fun storeItems(type: CourseKind, items: List<BackNumber>) = rxCompletable {
        val tables = items.map { backNumberToTable(it) }
        // Replaces the stored rows for this course id with the converted items.
        bookshelfDao.refresh(type.id, tables)
    }

    override fun findRemote(type: CourseKind, shown: Boolean) = rxSingle {
        val tables = bookshelfDao.findAll(type.id).let {
            // With shown set to true, only the first 20 rows in DAO order are returned; with
            // false, all rows are returned.
            if (shown) it.take(20) else it
        }
        tables.map { tableToBackNumber(it) }
    }

    fun observeBookType(bookType: Int): Completable {
        // Sets the given type's status to false. BookshelfManager.setShown runs it by subscribing.
        return bookshelfTypeStatusDao.updateStatus(bookType, false)
    }

    val savedViewType: ViewType
        get() {
            val value = preferences.bookshelfViewType

            // Falls back to GRID when the stored id matches no ViewType.
            return ViewType.fromId(value) ?: ViewType.GRID
        }

    fun saveViewType(value: ViewType) {
        // Stores the numeric id, which savedViewType reads back through ViewType.fromId.
        preferences.bookshelfViewType = value.id
    }
}
