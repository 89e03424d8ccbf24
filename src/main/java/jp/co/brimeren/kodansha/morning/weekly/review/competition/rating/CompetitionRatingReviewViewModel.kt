/*
 * Turns the rating control's value into a label from a string-array resource and broadcasts each
 * change on the event bus. onRatingChanged updates the bound ratingLabel first and then posts a
 * RatingChangedEvent.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition.rating

import android.content.Context
import androidx.databinding.ObservableField
import bus.BusProvider
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.review.competition.RatingChangedEvent
import javax.inject.Inject
import log.Logger
import app.competition.review.CompetitionRatingReviewPresenter

class CompetitionRatingReviewViewModel @Inject constructor(
    useCase: CompetitionRatingReviewPresenter,
    private val context: Context
) : ViewModel(useCase) {

    val ratingLabel = ObservableField(toRatingString(0.0f))

    private fun toRatingString(rating: Float): String {
        val ratings = context.resources.getStringArray(R.array.review_competition_ratings)
        // The rating is truncated to pick an entry, so 2.5 with five entries gives index 2. A
        // negative rating, or one at or above the array size, logs an error and returns an empty
        // label.
        return ratings.takeIf { rating >= 0.0f && rating < it.size }?.get(rating.toInt())
            ?: run {
                Logger.error(IllegalArgumentException("invalid rating: $rating"))
                ""
            }
    }

    fun onRatingChanged(rating: Float) {
        ratingLabel.set(toRatingString(rating))

        BusProvider.getDefault().post(RatingChangedEvent(rating))
    }
}
