/*
 * Shows the document screen for one series, taking its id from the launching intent and finishing
 * at once when none can be found. bind passes the id to the view model and routes its subscription
 * events to a subscription screen, whose OK result triggers a refresh. Header and story list
 * fragments are added only on first creation. Reading a story opens the viewer, reports OK to the
 * caller and closes this screen.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.BaseStoryDocumentBinding
import extras.IntentExtras
import app.ext.observeOnMain
import app.ext.setupToolbar
import app.model.author.StoryDocumentHeaderFragment
import app.storylist.StoryListFragment
import app.story.Story
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import javax.inject.Inject
import com.squareup.otto.Subscribe
import event.InvalidTargetEvent

class StoryDocumentActivity :
    Hilt_StoryDocumentActivity<BaseStoryDocumentBinding, StoryDocumentViewModel>(),
    ReadCallback {

    companion object {
        fun createIntent(context: Context, id: StoryDocument.SeriesId): Intent =
            Intent(context, StoryDocumentActivity::class.java)
                .putExtra("KEY_SERIES_ID", id)
    }

    @Inject
    override lateinit var viewModel: StoryDocumentViewModel

    private var seriesId: StoryDocument.SeriesId? = null

    override val layoutRes: Int = R.layout.activity_story_document

    /**
     * Registered in a property initializer because the activity result API requires launchers to
     * be registered before the activity reaches STARTED.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSubscriptionResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragments it already holds, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            showFragments()
        }
    }

    override fun bind(binding: BaseStoryDocumentBinding) {
        // The typed overload exists only from TIRAMISU onward. Older versions use the untyped call
        // with a safe cast, so an extra of the wrong type gives null. When either path gives null,
        // the id is parsed from the intent by IntentExtras and converted with toInt.
        seriesId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "KEY_SERIES_ID",
                StoryDocument.SeriesId::class.java
            )
        } else {
            intent.getSerializableExtra("KEY_SERIES_ID") as? StoryDocument.SeriesId
        } ?: IntentExtras.parseId(intent)
            ?.let { n -> StoryDocument.SeriesId(n.toInt()) }

        // Without an id there is nothing to load, so the screen closes before the view model is
        // bound or the series is selected.
        if (seriesId == null) {
            finish(); return
        }

        binding.viewModel = viewModel
        setupToolbar(binding.toolbar)
        viewModel.subscriptionEvents.observeOnMain().subscribe { onFinished() }
        viewModel.selectSeries(seriesId!!)
    }

    @Subscribe
    fun onInvalidTargetEvent(event: InvalidTargetEvent) {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.story_document_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_delete) {
            viewModel.onCacheDeleteClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFinished() {
        subscriptionLauncher.launch(SubscriptionActivity.createIntent(this, false, "episode_list"))
    }

    override fun onRead(storyId: Story.StoryId) {
        startActivity(StoryViewerActivity.createIntent(this, storyId))
        setResult(RESULT_OK)
        finish()
    }

    private fun showFragments() {
        // showFragments adds nothing when the id has not been set by this point.
        val seriesId = seriesId ?: return
        supportFragmentManager.beginTransaction()
            .add(R.id.header_fragment, StoryDocumentHeaderFragment.newInstance(seriesId))
            .add(R.id.story_list_fragment, StoryListFragment.newInstance(seriesId))
            .commit()
    }

    /**
     * Only an OK result refreshes the view model; a cancelled or failed subscription leaves the
     * current state as it is.
     */
    private fun handleSubscriptionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) viewModel.refresh()
    }
}
