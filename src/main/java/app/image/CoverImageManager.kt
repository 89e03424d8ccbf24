/*
 * Decodes a page's high-quality image file into a bitmap, with no download or cache step. Its
 * document directory is the book directory from GetBookDirectoryUseCase, and documentId plays no
 * part in it.
 */
package app.image

import android.graphics.Bitmap
import app.binding.adapters.BitmapUtils2
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import app.usecase.GetBookCoverFileUseCase
import app.usecase.GetBookDirectoryUseCase

@Singleton
class CoverImageManager @Inject constructor(
        private val getBookDirectoryUseCase: GetBookDirectoryUseCase,
        private val getBookCoverFileUseCase: GetBookCoverFileUseCase
) : ResourceFileManager {
    override fun decodeImage(page: PageInfo): Observable<Bitmap> {
        return kotlinx.coroutines.rx2.rxObservable {
            // A page without this file makes the Observable fail instead of emitting.
            val imageFile = page.highQualityImageFile ?: throw IllegalStateException("image is required.")
            BitmapUtils2.decodeFile(imageFile).also { send(it) }
        }
    }

    override suspend fun getDocumentFile(bookId: Int, documentId: Int) = getBookDirectoryUseCase.getBookDirectory(bookId)

    /**
     * Nothing is re-encoded; the given file is emitted as is.
     */
    override fun encodeImage(file: File): Observable<File> = Observable.just(file)
}
