package jp.co.brimeren.kodansha.morning.weekly.contents

import e7.a_2
import e7.b_2
import f6.p_2
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import reporting.report
import uf.c

@Singleton
class ContentsRepository @Inject constructor(
        private val bookManager: BookManager
) {

    val items: p_2<ContentsBookItem>
    private val itemSubject = b_2.k0<ContentsBookItem>()

    val fetching: p_2<Boolean>
    private val fetchingSubject = a_2.k0<Boolean>()

    val errors: p_2<Throwable>
    private val errorSubject: b_2<Throwable> = b_2.k0()

    init {
        items = itemSubject.H()
        fetching = fetchingSubject.H()
        errors = errorSubject.H()
    }

    /**
     * Empty author strings become null, so an empty author and a missing one look the same
     * downstream.
     */
    private fun Document.toDocumentItem(): ContentsBookItem.DocumentItem {
        return ContentsBookItem.DocumentItem(
                bookDocumentId = id,
                title = title,
                author1 = author1?.takeIf(String::isNotEmpty),
                author2 = author2?.takeIf(String::isNotEmpty),
                author3 = author3?.takeIf(String::isNotEmpty),
                introductionCatch = introductionCatch,
                imageUrl = imageUrl,
                introductionStatus = introductionStatus,
                landscapeFlag = isEnabled,
                order = order
        )
    }

    /**
     * An empty news string becomes null, as the authors do. Documents are mapped in list order.
     */
    private fun Book.toContentsItem(): ContentsBookItem {
        return ContentsBookItem(
                title = title,
                news = news?.takeIf(String::isNotEmpty),
                documents = documents.map { it.toDocumentItem() }
        )
    }

    fun getItem(bookId: Int) {
        // Cached book first; only fall back to a refresh when it has no documents.
        val cache = c { bookManager.getBook(bookId) }
                .r { it.toContentsItem() }
                .j { it.documents.isNotEmpty() }
        // The fetching flag is set true when the refresh starts and false in the callback given to
        // e.
        val net = c { bookManager.refreshBook(bookId).toContentsItem() }
                .f { fetchingSubject.e(true) }
                .e { _, _ -> fetchingSubject.e(false) }
        cache.y(net)
                .w(d7.a_2.b())
                .t(
                        {
                            itemSubject.e(it)
                        },
                        {
                            // A failure is reported first and then passed on to errors
                            // subscribers.
                            report(it)
                            errorSubject.e(it)
                        }

                )
    }

}
