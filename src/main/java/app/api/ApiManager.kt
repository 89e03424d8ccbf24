/*
 * Singleton wrapper that builds the comic API service from the qualified Retrofit and passes each
 * call straight through, returning the same RxJava types. Two methods add work of their own:
 * downloadFile streams a response body into a file, and postReview discards the response so that
 * only completion or an error remains.
 */
package app.api

import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * コミックAPIの呼び出しをまとめる
 */
@Singleton
class ApiManager @Inject constructor(@DMorningRetrofit retrofit: Retrofit) {

    /**
     * Created once per ApiManager. Retrofit generates the implementation of the internal
     * ApiService interface.
     */
    private val service = retrofit.create(ApiService::class.java)

    fun backNumber(courseId: Int, offset: Int, limit: Int) = service.backNumber(courseId, offset, limit)

    fun download(accessKey: String?) = service.download(accessKey)

    fun encrypter(signature: String) = service.encrypter(signature)

    fun downloadThumbnail(accessKey: String?, zipAccessKey: String?) =
        service.downloadThumbnail(accessKey, zipAccessKey)

    fun thumbnailEncrypter(signature: String) = service.thumbnailEncrypter(signature)

    fun getDownloadResponse(url: String) = service.getDownloadResponse(url)

    /**
     * Writes the body of url to output and emits output once the whole body is written.
     */
    fun downloadFile(url: String, output: File): Observable<File> =
        getDownloadResponse(url).map { body ->
            body.use { it.byteStream().use { src -> output.outputStream().use { dst -> src.copyTo(dst) } } }
            // The file is emitted only after the copy has finished. use closes the body and both
            // streams even if the copy throws, and the exception then reaches subscribers as an
            // error.
            output
        }

    fun ad(bookId: Int, deviceType: Int) = service.ad(bookId, deviceType)

    fun waitingComic() = service.waitingComic()

    /**
     * Completes once the server has accepted the review.
     */
    fun postReview(introductionId: Int, rating: Int, comment: String): Completable =
        service.postReview(introductionId, rating, comment).ignoreElement()

    fun fetchList() = service.fetchList()

    fun fetchStoryDocument(seriesId: Int) = service.fetchStoryDocument(seriesId)

    fun storyDocuments() = service.storyDocuments()

    fun fetchStory(episodeId: Int) = service.fetchStory(episodeId)

    /**
     * internal keeps this call inside the module.
     */
    internal fun getFenneNo(accessKey: String) = service.getFenneNo(accessKey)
}
