/*
 * An event posted on the bus each time the rating view model's rating changes.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

data class RatingChangedEvent(
    val rating: Float
)
