package app.usecase

import android.content.Context
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBookDirectoryUseCaseImpl @Inject constructor(
    private val context: Context
) : GetBookDirectoryUseCase {
    /**
     * Runs on Dispatchers.IO because it touches the disk. getExternalFilesDir returns null when
     * external storage is unavailable, and the app's internal files directory is then used instead.
     */
    override suspend fun getBookDirectory(bookId: Int): File = withContext(Dispatchers.IO) {
        (context.getExternalFilesDir(bookId.toString())
            ?: File(context.filesDir, bookId.toString())).also {
            // The directory is created on first use so callers always get an existing path.
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }
}
