package extras

import android.content.Intent

object IntentExtras {

    /**
     * The id a link opening the screen carries as its last path segment (…/123), or null.
     */
    fun parseId(intent: Intent?): Int? = intent?.data?.lastPathSegment?.toIntOrNull()
}
