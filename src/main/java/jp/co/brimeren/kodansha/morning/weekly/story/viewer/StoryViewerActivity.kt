/*
 * Hosts the story reader screen. It reads a Story.StoryId from its launch intent and hands it to
 * StoryViewerViewModel, then acts on what the model sends back. Access states decide whether the
 * story loads at once, after a confirmation dialog, via the subscription screen, or not at all;
 * loaded StoryPages set the toolbar titles. Menu taps go to the view model first, which records
 * them and emits requests. The subscriptions made in bind turn those requests into navigation, so
 * nothing reaches the screen until bind has run.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ViewerBinding
import event.InvalidTargetEvent
import app.ext.observeNonNull
import app.ext.observeOnMain
import app.ext.showToastRes
import io.reactivex.rxkotlin.addTo
import java.io.File
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog
import jp.co.brimeren.kodansha.morning.weekly.manager.AppInfoManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.share.ImageShareActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SettingsActivity
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlBase
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerFragment
import app.viewer2.JumpControlFragment
import com.squareup.otto.Subscribe
import app.story.Story
import app.story.StoryReadable
import app.storyviewer.StoryViewerControlFragment
import app.model.story.StoryPages
import app.model.story.StoryViewerPagerFragment
import analytics.AnalyticsEvent.EventCategory
import app.binding.adapters.ShareUtils

class StoryViewerActivity : Hilt_StoryViewerActivity(), StoryViewerView {

    @Inject
    override lateinit var viewModel: StoryViewerViewModel

    @Inject
    lateinit var appInfoManager: AppInfoManager

    /**
     * Used only for the subscription screen; a RESULT_OK result asks the view model to reload,
     * while a cancelled or other result leaves the viewer as it is.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.reload()
        }
    }

    private fun startShare(file: File) {
        val intent = ImageShareActivity.createIntent(this, file)
        startActivity(intent)
    }

    /**
     * Any status not listed falls into the empty branch and leaves the screen unchanged, so a new
     * status needs its own case here.
     */
    private fun handleAccessState(readable: StoryReadable) {
        when (readable.status) {
            StoryReadable.ReadableStatus.READABLE -> viewModel.setStoryId(readable.story.storyId)
            StoryReadable.ReadableStatus.CONSUMPTION -> showConsumptionDialog(readable)
            StoryReadable.ReadableStatus.LIMIT, StoryReadable.ReadableStatus.RESTRICTION -> openSubscription()
            StoryReadable.ReadableStatus.UNPUBLISHED -> showUnpublishedDialog()
            else -> {}
        }
    }

    private fun applyDocument(pages: StoryPages) {
        val document = pages.document
        supportActionBar?.subtitle = document.documentTitle
        val story = pages.story
        supportActionBar?.title = story.title
        // Writing the shown story back into the intent keeps the id that bind reads from the
        // intent in step with the story on screen, rather than the one the screen was first opened
        // with.
        intent.putExtra(KEY_STORY_ID, story.storyId)
    }

    private fun showConsumptionDialog(readable: StoryReadable) {
        // The second string gets the remaining count and the total: freeCount 3 and readCount 1
        // give the arguments 2 and 3.
        val message = getString(R.string.story_read_dialog_message, readable.story.title) +
                getString(R.string.document_read_limit, readable.freeCount - readable.readCount, readable.freeCount)
        // Only a positive answer loads the story; a negative one leaves it unloaded. The
        // subscription is added to the inherited disposables like the streams in bind.
        MorningDialog.show(
            context = applicationContext,
            fragmentManager = supportFragmentManager,
            category = EventCategory.STORY_READ,
            message = message,
            positiveResId = R.string.story_read_dialog_positive,
            negativeResId = R.string.story_read_dialog_negative
        ).subscribe { result ->
            if (result.isPositive) viewModel.setStoryId(readable.story.storyId)
        }.addTo(disposables)
    }

    private fun openOthers() {
        val intent = OthersActivity.newIntent(this)
        startActivity(intent)
    }

    private fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    private fun showUnpublishedDialog() {
        MorningDialog.show(
            context = applicationContext,
            fragmentManager = supportFragmentManager,
            category = EventCategory.STORY_UNPUBLISHED,
            positiveResId = android.R.string.ok,
            messageResId = R.string.document_read_unpublished
        ).subscribe().addTo(disposables)
    }

    private fun addFragments() {
        supportFragmentManager.beginTransaction()
                .add(R.id.control_container, JumpControlFragment(), TAG_JUMP_CONTROL_FRAGMENT)
                .commit()
    }

    private fun openSubscription() {
        // Launched through resultLauncher rather than startActivity so that a RESULT_OK return
        // triggers a reload of this viewer.
        val intent = SubscriptionActivity.createIntent(
            this,
            false,
            "viewer"
        )
        resultLauncher.launch(intent)
    }

    override fun showStory(pages: StoryPages) {
        viewModel.setPages(pages)
    }

    override fun close() {
        // Opens the bookshelf but does not finish this activity; callers that must leave the
        // viewer, such as onInvalidTargetEvent, call finish themselves.
        val intent = BookshelfActivity.createIntent(this)
        startActivity(intent)
    }

    override fun bind(binding: ViewerBinding) {
        super.bind(binding)
        observeNonNull(viewModel.pages, ::applyDocument)
        observeNonNull(viewModel.accessState, ::handleAccessState)
        // Every stream subscription is added to disposables. Only the bookshelf and error streams
        // are moved to the main thread before touching the UI; the others run on whatever thread
        // they emit on.
        disposables.addAll(
            viewModel.shareText.subscribe(::shareText),
            viewModel.shareFile.subscribe(::startShare),
            viewModel.subscribeRequests.subscribe { openSubscription() },
            viewModel.informationRequests.subscribe { refreshAppInfo() },
            viewModel.settingsRequests.subscribe { openSettings() },
            viewModel.othersRequests.subscribe { openOthers() },
            viewModel.bookshelfRequests.observeOnMain().subscribe { close() },
            viewModel.errors.observeOnMain().subscribe { showStoryError() }
        )
        // On first bind the id comes from the launch intent; a missing extra or one that is not a
        // StoryId yields null, which is passed on unchanged.
        viewModel.setStoryId(
            // The typed getSerializableExtra overload exists from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(KEY_STORY_ID, Story.StoryId::class.java)
            } else {
                intent.getSerializableExtra(KEY_STORY_ID) as? Story.StoryId
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the jump control fragment itself, so
        // adding it again would give a second copy under the same tag.
        if (savedInstanceState == null) {
            addFragments()
        }
    }

    @Subscribe
    fun onInvalidTargetEvent(event: InvalidTargetEvent) {
        close()
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra gives a null id. The new intent is not stored with
        // setIntent, so the extra read later in bind still comes from the original intent until
        // applyDocument overwrites it.
        val storyId = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra(KEY_STORY_ID, Story.StoryId::class.java)
            } else {
                it.getSerializableExtra(KEY_STORY_ID) as? Story.StoryId
            }
        }
        viewModel.setStoryId(storyId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the tap; the view model records it and emits a
        // request that the matching subscription in bind acts on.
        return when (item.itemId) {
            R.id.menu_subscription -> {
                viewModel.requestSubscription()
                true
            }
            R.id.menu_settings -> {
                viewModel.requestSettings()
                true
            }
            R.id.menu_others -> {
                viewModel.requestOthers()
                true
            }
            R.id.menu_information -> {
                viewModel.requestInformation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // When the shared viewer state has moved to another content type while this screen was
        // stopped, it finishes instead of showing a stale story.
        if (viewModel.viewerType != ViewerContentType.STORY) {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.story_viewer_menu, menu)
        return true
    }

    override fun showPages(pages: StoryPages) {
        currentBitmap?.let(viewModel::shareBitmap)
    }

    override fun showChapter(id: StoryDocument.SeriesId) {
        val intent = StoryDocumentActivity.createIntent(this, id)
        startActivity(intent)
    }

    override fun onControlsVisibilityChanged(visible: Boolean) {
        super.onControlsVisibilityChanged(visible)
        // The jump control fragment follows the viewer controls; if no fragment is found under its
        // tag, an empty transaction is committed.
        supportFragmentManager.beginTransaction().apply {
            val fragment = supportFragmentManager.findFragmentByTag(TAG_JUMP_CONTROL_FRAGMENT)
            fragment?.let {
                if (visible) show(it)
                else hide(it)
            }
        }.commit()
    }

    override fun createPagerFragment(): ViewerPagerFragment<*, *, *> = StoryViewerPagerFragment.newInstance()

    override fun createControlFragment(): ViewerControlBase<*, *> = StoryViewerControlFragment.createFragment()

    private fun shareText(text: String) {
        ShareUtils.shareText(this, text)
    }

    private fun refreshAppInfo() {
        appInfoManager.showAppInfo()
    }

    private fun showStoryError() {
        showToastRes(R.string.story_error)
    }

    companion object {
        private const val KEY_STORY_ID = "KEY_STORY_ID"
        private const val TAG_JUMP_CONTROL_FRAGMENT = "TAG_JUMP_CONTROL_FRAGMENT"

        /**
         * A null storyId adds no extra, so bind will pass null to the view model.
         */
        fun createIntent(context: Context, storyId: Story.StoryId?): Intent {
            val intent = Intent(context, StoryViewerActivity::class.java)
            storyId?.let { intent.putExtra(KEY_STORY_ID, it) }
            return intent
        }
    }
}
