/*
 * Provides a two-page pager with the rating fragment at position 0 and the comment fragment at
 * position 1, and builds a CompetitionReview from what they hold. getItem records each fragment it
 * creates in fragmentCache by position, and buildReview reads both entries back. Both pages must
 * therefore have been created through getItem before buildReview is called, or the cast of the
 * missing entry throws.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import commentreview.CompetitionCommentReviewFragment
import app.competition.review.CompetitionRatingReviewFragment

class CompetitionReviewPagerAdapter(
    fm: FragmentManager,
    private val bookId: Int,
    private val documentId: Int,
    private val competitionId: Int,
    private val introductionId: Int
) : FragmentPagerAdapter(fm) {

    private val fragmentCache = SparseArrayCompat<Fragment>()

    override fun getItem(position: Int): Fragment {
        val fragment = when (position) {
            0 -> CompetitionRatingReviewFragment.factory.newInstance()
            1 -> CompetitionCommentReviewFragment.factory.newInstance()
            else -> throw IllegalArgumentException("invalid position: $position")
        }
        // The entry is kept so that buildReview can read this page's current input, and a later
        // call for the same position replaces it.
        fragmentCache.put(position, fragment)
        return fragment
    }

    fun buildReview(): CompetitionReview {
        val rating = (fragmentCache.get(0) as CompetitionRatingReviewFragment).getRating()
        val comment = (fragmentCache.get(1) as CompetitionCommentReviewFragment).comment
        return CompetitionReview(
            competitionId = competitionId,
            bookId = bookId,
            documentId = documentId,
            introductionId = introductionId,
            rating = rating,
            comment = comment
        )
    }

    /**
     * This count must match the positions getItem handles, since any other position throws.
     */
    override fun getCount(): Int = 2

    companion object
}
