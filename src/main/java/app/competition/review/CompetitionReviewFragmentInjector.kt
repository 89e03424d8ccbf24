package app.competition.review

import commentreview.CompetitionCommentReviewFragment

/**
 * Fills the competition review pages' members; the fragment component implements it.
 */
interface CompetitionReviewFragmentInjector {
    fun inject(fragment: CompetitionRatingReviewFragment)

    fun inject(fragment: CompetitionCommentReviewFragment)
}
