/*
 * Completes sign-in from an incoming URI: the token taken from its query goes to the view model's
 * login, and once loginDone emits, the activity opens the viewer matching ViewerManager's type and
 * closes. Both onCreate and onNewIntent route through handleIntent, so a URI delivered to a
 * running instance is handled the same way. View model flows are collected only while the activity
 * is started, and errors come back as Throwables that are turned into text and passed back to
 * viewModel.showError.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.AuthorizationBinding
import token.TokenExtractor
import javax.inject.Inject
import jp.co.brimeren.api.ApiException
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import kotlinx.coroutines.launch

class AuthorizationActivity : AbstractAuthorizationActivity() {

    @Inject
    lateinit var mViewerManager: ViewerManager

    private val viewModel: AuthorizationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = DataBindingUtil.setContentView<AuthorizationBinding>(this, R.layout.activity_authorization)
        b.lifecycleOwner = this
        b.setViewModel(viewModel)

        lifecycleScope.launch {
            // repeatOnLifecycle cancels these collectors when the activity drops below STARTED and
            // relaunches them on the next start. Each flow needs its own launch because collect
            // suspends until cancelled.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.loginDone.collect { navigateNext() } }
                launch { viewModel.errors.collect(::showError) }
                launch { viewModel.backClick.collect { finish() } }
            }
        }

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // The token is taken from the "code" query parameter of the incoming URI.
    private fun handleIntent(intent: Intent) {
        val code = intent.data?.getQueryParameter("code")
        val token = code?.let { TokenExtractor.extract(it) }
        // A missing URI, a missing parameter or a failed extraction all end here with the generic
        // token error.
        if (token == null) {
            viewModel.showError(getString(R.string.web_token_error))
        } else {
            viewModel.login(token)
        }
    }

    private fun navigateNext() {
        // Any other viewer type opens nothing, yet the activity still finishes.
        when (mViewerManager.viewerType) {
            ViewerContentType.BOOK -> startActivity(FullscreenActivity.newIntent(this, true))
            ViewerContentType.STORY -> startActivity(StoryViewerActivity.createIntent(this, null))
            else -> Unit
        }
        finish()
    }

    private fun showError(error: Throwable) {
        val msg = when (error) {
            is ApiException -> getString(
                R.string.authorize_message_error,
                error.message,
                error.errorCode,
            )
            else -> getString(R.string.web_token_error)
        }
        viewModel.showError(msg)
    }
}
