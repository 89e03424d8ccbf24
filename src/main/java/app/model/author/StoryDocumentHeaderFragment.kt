/*
 * Shows a story document header for one series, with its authors in a list. newInstance stores the
 * series id in the fragment arguments. bind later reads the id back, attaches an AuthorAdapter
 * with a vertical LinearLayoutManager, and tells the injected view model which series was
 * selected.
 */
package app.model.author

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoryDocumentHeaderBinding
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.header.StoryDocumentHeaderViewModel
import javax.inject.Inject

class StoryDocumentHeaderFragment :
    HiltBaseFragment<StoryDocumentHeaderBinding, StoryDocumentHeaderViewModel>() {
    @Inject
    override lateinit var viewModel: StoryDocumentHeaderViewModel

    override val layoutRes: Int = R.layout.fragment_story_document_header

    /**
     * Read lazily, on first use in bind. If the fragment was not built through newInstance, or the
     * argument is not a SeriesId, requireNotNull throws IllegalArgumentException.
     */
    private val seriesId: StoryDocument.SeriesId by lazy {
        val id =
            arguments?.let {
                // API 33 added the class-typed getSerializable. Older releases use the untyped
                // call, and the safe cast yields null on a type mismatch.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("KEY_SERIES_ID", StoryDocument.SeriesId::class.java)
                } else {
                    it.getSerializable("KEY_SERIES_ID") as? StoryDocument.SeriesId
                }
            }
        requireNotNull(id)
    }

    override fun bind(binding: StoryDocumentHeaderBinding) {
        binding.viewModel = viewModel
        setupRecyclerView(view = binding.recyclerView)
        viewModel.onSeriesSelected(currentSeriesId())
    }

    private fun setupRecyclerView(view: RecyclerView) {
        view.adapter = AuthorAdapter()
        view.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun currentSeriesId(): StoryDocument.SeriesId = seriesId

    companion object {
        fun newInstance(id: StoryDocument.SeriesId): StoryDocumentHeaderFragment {
            val bundle = Bundle()
            bundle.putSerializable("KEY_SERIES_ID", id)
            val fragment = StoryDocumentHeaderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
