/*
 * Opens Android share-sheet choosers for an image with a caption or for plain text.
 */
package app.binding.adapters

import android.app.Activity
import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import java.io.File

object ShareUtils {
    @JvmStatic
    fun shareImage(activity: Activity, imageFile: File, shareText: String) {
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // imageFile, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile)
        // The read-grant flag lets the receiving app open the content URI without needing its own
        // storage permission.
        val sendIntent: Intent = Intent().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(sendIntent, null))
    }

    @JvmStatic
    fun shareText(activity: Activity, shareText: String) {
        ShareCompat.IntentBuilder(activity).setText(shareText).setType("text/plain").startChooser()
    }
}
