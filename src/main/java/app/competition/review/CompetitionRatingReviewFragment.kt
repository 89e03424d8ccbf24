/*
 * Rating screen that injects its view model by hand when attached, binds that view model into the
 * inflated layout, and lets a caller read the rating bar's current value through getRating.
 */
package app.competition.review

import android.content.Context
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import app.binding.CompetitionRatingReviewBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.review.competition.rating.CompetitionRatingReviewViewModel

class CompetitionRatingReviewFragment : BaseBindingFragment<CompetitionRatingReviewBinding, CompetitionRatingReviewViewModel>() {

    @Inject
    override lateinit var viewModel: CompetitionRatingReviewViewModel

    override val layoutRes: Int = R.layout.fragment_competition_rating_review

    override fun onAttach(context: Context) {
        (FragmentComponentManager(this).generatedComponent() as CompetitionReviewFragmentInjector).inject(this)
        super.onAttach(context)
    }

    override fun bind(binding: CompetitionRatingReviewBinding) {
        binding.setViewModel(viewModel)
    }

    /**
     * Reads straight from the bound rating bar, so it needs the view binding to exist.
     */
    fun getRating(): Float = binding.ratingBar.rating

    companion object factory {
        fun newInstance(): CompetitionRatingReviewFragment = CompetitionRatingReviewFragment()
    }

}
