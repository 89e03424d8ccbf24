/*
 * Runs BookApi calls on the IO dispatcher and unwraps each ApiResponse with getOrThrow.
 * fetchLatestBooks returns only the books list of the response.
 */
package data.remote

import javax.inject.Inject
import jp.co.brimeren.api.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookApiDataSource @Inject constructor(private val api: BookApi) {

    suspend fun fetchBook(bookId: Int) = withContext(Dispatchers.IO) {
        api.fetchBook(bookId).getOrThrow()
    }

    suspend fun fetchLatestBooks() = withContext(Dispatchers.IO) {
        api.fetchLatestBooks().getOrThrow().books
    }

}
