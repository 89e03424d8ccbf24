/*
 * Filters the GetBookUseCase flow to completed downloads. Collecting the wrapper collects the
 * source through a collector that rewrites each value.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetBookIfDownloadedUseCaseImpl @Inject constructor(
    private val getBook: GetBookUseCase
) : GetBookIfDownloadedUseCase {
    override fun getIfDownloaded(bookId: Int): Flow<Book?> {
        return MappedBookFlow(getBook.getBook(bookId))
    }

    private class MappedBookFlow(private val flow: Flow<Book?>) : Flow<Book?> {
        override suspend fun collect(collector: FlowCollector<Book?>) {
            flow.collect(MappedBookCollector(collector))
        }

        private class MappedBookCollector<T>(
            private val collector: FlowCollector<Book?>
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Incomplete or null books become null rather than being dropped, so each upstream
                // emission gives exactly one downstream emission; for example, a book with
                // isCompleteDownload false gives null.
                val book = (value as Book?)?.takeIf { it.isCompleteDownload }
                collector.emit(book)
            }
        }
    }
}
