/*
 * Fetches the current waiting comic and turns it into a looping frame animation. The comic's zip
 * is downloaded into a private directory and unzipped into a cache subdirectory. Its images,
 * ordered by file name, become the frames, and both directories are deleted afterward even on
 * failure.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import app.api.ApiManager
import app.security.Cryptor
import app.security.DirUtils
import app.security.FileHelper
import jp.co.brimeren.kodansha.morning.weekly.models.comic.Comic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WaitingComicManager @Inject constructor(
        private val context: Context,
        private val apiManager: ApiManager
) {

    private fun unzipFiles(zip: File, tempDir: File): List<File> {
        Cryptor.unzip(zip, tempDir)
        // Sorting compares names as text, so "10.png" comes before "2.png". A missing directory
        // yields an empty list.
        return tempDir.listFiles()?.sortedBy { it.name } ?: emptyList()
    }

    private suspend fun downloadFile(url: String, target: File) {
        apiManager.downloadFile(url, target)
                .ignoreElements()
                .await()
    }

    private fun buildAnimationDrawable(images: List<File>): AnimationDrawable {
        // The frames share one 6500 ms cycle evenly, so 4 images give 1625 ms each. The list must
        // not be empty, since its size is the divisor.
        val durationPerFrame = 6500 / images.size
        return AnimationDrawable().apply {
            isOneShot = false
            images.forEach({
                // BitmapDrawable decodes the file when it is constructed, so every frame is in
                // memory before the files are deleted.
                addFrame(BitmapDrawable(context.resources, it.path), durationPerFrame)
            })
        }
    }

    suspend fun requestWaitingComic(): Comic {
        val waitingComic = apiManager.waitingComic().awaitSingle()
        // Only the first entry is used, and an empty data list throws.
        return waitingComic.data[0]
    }

    suspend fun createComicAnimation(comic: Comic) = withContext(context = Dispatchers.IO) {
        val tempDir = File(context.cacheDir, "tmp")
        val comicDir = DirUtils.getPrivateDir(context, "poashfuoia")
        val comicDirFile = File(comicDir, System.currentTimeMillis().toString())
        try {
            downloadFile(comic.url, comicDirFile)
            return@withContext unzipFiles(comicDirFile, tempDir)
                    .let { buildAnimationDrawable(it) }
        } finally {
            // This runs after the drawable is built, so the deletion cannot affect the frames.
            FileHelper.deleteFile(comicDir)
            FileHelper.deleteFile(tempDir)
        }
    }
}
