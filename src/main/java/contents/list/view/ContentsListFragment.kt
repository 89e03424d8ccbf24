/*
 * Shows a book's table of contents and returns the tapped document to the hosting screen.
 * newInstance packs the book id and an optional document id into the arguments, and onAttach casts
 * the host to ContentsNavigator, which every later navigation call uses. onActivityCreated wires
 * the view model's streams. The selection flag builds the adapter, each item list scrolls to the
 * requested document, errors offer a retry, a selected item finishes with its document, and
 * refresh events open the subscription screen. Only after these observers are registered does it
 * set the selected index and call selectItem(bookId).
 */
package contents.list.view

import android.content.Context
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentsListBinding
import app.contents.list.ContentsListAdapter
import app.contents.list.ContentsListItem
import app.ext.showSnackbar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsNavigator
import jp.co.brimeren.kodansha.morning.weekly.contents.list.ContentsListViewModel
import ui.decoration.DividerItemDecoration

class ContentsListFragment : HiltBaseFragment<ContentsListBinding, ContentsListViewModel>() {

  @Inject
  override lateinit var viewModel: ContentsListViewModel

  override val layoutRes = R.layout.fragment_contents_list

  /**
   * Bundle.getInt returns 0 for a missing key, so only null arguments reach the exception; a
   * bundle lacking the key yields a book id of 0.
   */
  private val bookId by lazy { arguments?.getInt("EXTRA_KEY_BOOK_ID") ?: throw IllegalArgumentException("book_id is require") }

  // 0 is treated as "no document requested"
  private val documentId by lazy { arguments?.getInt("EXTRA_KEY_DOCUMENT_ID")?.takeIf { it != 0 } }

  /**
   * Assigned in onAttach, which the fragment lifecycle runs before onActivityCreated registers the
   * observers that call it.
   */
  private lateinit var navigator: ContentsNavigator

  override fun bind(binding: ContentsListBinding) {
    binding.viewModel = viewModel
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Each emission replaces the adapter and layout manager, so the row layout always matches the
    // latest selection flag.
    observeLiveData(viewModel.hasSelection) { hasSelection ->
      binding.contentsList.setupAdapter(hasSelection)
    }
    // Every new item list schedules a scroll, but only when a document id was passed in.
    observeLiveData(viewModel.items) {
      documentId?.let { binding.contentsList.scrollToItem(it) }
    }
    // The snackbar stays until dismissed, and its retry action repeats the same selectItem(bookId)
    // call that started the load.
    observeLiveData(viewModel.error) { showError(bookId) }
    observeLiveData(viewModel.selectedItem) { navigateToDetail(it) }
    observeLiveData(viewModel.refreshEvents) { navigator.openSubscription() }

    viewModel.selectedIndex = documentId
    viewModel.selectItem(bookId)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the host does not implement ContentsNavigator.
    navigator = context as ContentsNavigator
  }

  private fun navigateToDetail(item: ContentsListItem) {
    navigator.finishWithDocument(item.documentId)
  }

  private fun RecyclerView.setupAdapter(hasSelection: Boolean) {
    val context = context ?: return
    adapter = ContentsListAdapter(viewModel, hasSelection)
    layoutManager = LinearLayoutManager(context)
    addItemDecoration(DividerItemDecoration(context))
  }

  /**
   * The parameter holds a document id, which the adapter turns into a row position. Waiting for a
   * global layout means childCount counts rows that are actually laid out. For a document at row
   * 10 with 8 visible rows, the target is 10 - (4 - 1) = 7, so the document becomes the fourth
   * visible row.
   */
  private fun RecyclerView.scrollToItem(position: Int) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val layoutManager = layoutManager as LinearLayoutManager
        val adapter = adapter as ContentsListAdapter
        // Places the document's row roughly in the middle of the visible rows
        layoutManager.scrollToPositionWithOffset(
            adapter.findPositionByDocumentId(position) - (layoutManager.childCount / 2 - 1),
            0
        )
        // Removing the listener makes the scroll one-shot, so later layouts do not snap the list
        // back.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
      }
    })
  }

  private fun showError(bookId: Int) {
    showSnackbar(
        text = getString(R.string.repository_error, getString(R.string.title_contents_table)),
        duration = Snackbar.LENGTH_INDEFINITE,
        function = { it.setAction(R.string.repository_retry) { viewModel.selectItem(bookId) } }
    )
  }

  companion object Factory {

    /**
     * A null documentId leaves the key out, so the fragment reads 0 and treats the document as not
     * requested.
     */
    fun newInstance(bookId: Int, documentId: Int?): ContentsListFragment {
      val args = Bundle()
      args.putInt("EXTRA_KEY_BOOK_ID", bookId)
      documentId?.let { args.putInt("EXTRA_KEY_DOCUMENT_ID", it) }
      val fragment = ContentsListFragment()
      fragment.arguments = args
      return fragment
    }
  }

}
