package review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import javax.inject.Singleton
import log.Logger

/**
 * ストアのアプリ内レビューを表示する。
 */
@Singleton
class ReviewManager @Inject constructor(context: Context) {

    private val manager = ReviewManagerFactory.create(context)

    /**
     * Asks the store for a review flow and launches it over [activity]. The store decides whether
     * the dialog really appears, so nothing is reported back.
     */
    fun show(activity: Activity) {
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result)
            } else {
                request.exception?.let { Logger.logException(it) }
            }
        }
    }
}
