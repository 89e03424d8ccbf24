package commentreview

import android.content.Context
import app.binding.BaseCompetitionCommentBinding
import app.competition.review.CompetitionReviewFragmentInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.review.competition.comment.CompetitionCommentReviewViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment

/**
 * The second page of the competition review: a free comment.
 */
class CompetitionCommentReviewFragment : BaseBindingFragment<BaseCompetitionCommentBinding, CompetitionCommentReviewViewModel>() {

    @Inject
    override lateinit var viewModel: CompetitionCommentReviewViewModel

    override val layoutRes: Int = R.layout.fragment_competition_comment_review

    override fun onAttach(context: Context) {
        // Injected before the base registers the view model with the lifecycle.
        (FragmentComponentManager(this).generatedComponent() as CompetitionReviewFragmentInjector).inject(this)
        super.onAttach(context)
    }

    override fun bind(binding: BaseCompetitionCommentBinding) {
        binding.setViewModel(viewModel)
    }

    /**
     * Read from the text field, like the rating from its bar.
     */
    val comment: String
        get() = binding.commentEditText.text.toString()

    companion object factory {
        fun newInstance(): CompetitionCommentReviewFragment = CompetitionCommentReviewFragment()
    }
}
