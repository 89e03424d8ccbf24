/*
 * Shows one general tutorial page. newInstance stores the TutorialContent.General in the arguments
 * under "content". The injected view model receives that content in onCreate. bind attaches the
 * view model to the data-binding layout.
 */
package app.tutorial.ui

import android.os.Bundle
import app.binding.TutorialGeneralContentBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent
import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialGeneralContentViewModel

class TutorialGeneralContentFragment : Hilt_TutorialGeneralContentFragment<TutorialGeneralContentBinding, TutorialGeneralContentViewModel>() {

    companion object {
        /**
         * Use this factory rather than the bare constructor, because the content is read back from
         * these arguments.
         */
        fun newInstance(content: TutorialContent.General): TutorialGeneralContentFragment {
            val args = Bundle().apply {
                putParcelable("content", content)
            }
            return TutorialGeneralContentFragment().apply { arguments = args }
        }
    }

    @Inject
    override lateinit var viewModel: TutorialGeneralContentViewModel

    override val layoutRes: Int = R.layout.fragment_tutorial_general_content

    override fun bind(binding: TutorialGeneralContentBinding) {
        binding.setViewModel(viewModel)
    }

    /**
     * Read lazily on first use in onCreate; the !! throws if the fragment was created without a
     * "content" argument.
     */
    private val content: TutorialContent.General by lazy {
        arguments?.getParcelable<TutorialContent.General>("content")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the injected view model and the restored arguments are both
        // available.
        viewModel.setContent(content)
    }
}
