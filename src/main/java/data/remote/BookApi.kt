/*
 * Retrofit endpoints for one book by id and for the latest books, each result wrapped in an
 * ApiResponse instead of throwing.
 */
package data.remote

import com.skydoves.sandwich.ApiResponse
import jp.co.brimeren.book.repository.remote.entity.BookResponse
import jp.co.brimeren.book.repository.remote.entity.LatestBooksResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface BookApi {

    @GET("/v5/book/list/")
    suspend fun fetchBook(@Query("book_id") bookId: Int): ApiResponse<BookResponse>

    @GET("/v5/book/contents/")
    suspend fun fetchLatestBooks(): ApiResponse<LatestBooksResponse>

}
