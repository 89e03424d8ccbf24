/*
 * A suspend operator, so callers invoke an instance directly as a function.
 */
package app.api

import android.net.Uri
import java.io.File

/**
 * 引数で渡された[Uri]からそれの実態のファイルを取得して指定されたパスに保存するUseCase.
 */
interface DownloadFileUseCase {

    suspend operator fun invoke(input: Uri, output: File)
}
