/*
 * Shows a reader survey page in a WebView and turns its custom-scheme links into results for the
 * activity-scoped view model. onAttach locks the screen to its current orientation and registers a
 * package-private receiver, and onDetach undoes both. The view model's enquete flow supplies the
 * URL to load, and the page's load, error and finish events go back to it. Links that are not http
 * or https are rebroadcast to the inner receiver, whose path segments mark the survey as completed
 * or canceled.
 */
package app.bridelix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.EnqueteWebViewBindingBase
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 読者アンケートの WebView を表示する fragment
 */
class EnqueteWebViewFragment : HiltFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView.
     */
    private var _binding: EnqueteWebViewBindingBase? = null
    /**
     * Throws if read outside that window, so only view-time code such as loadUri and the WebView
     * callbacks may use it.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<EnqueteWebViewViewModel>()
    /**
     * One instance is kept so that onDetach can unregister the same receiver that onAttach
     * registered.
     */
    private val resultReceiver = EnqueteResultReceiver()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is Activity)
            return

        // Locks the activity to whatever orientation it has now. An undefined orientation maps to
        // null, and the request is left unchanged.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> null
        }?.let { context.requestedOrientation = it }


        // Only the morningenquete scheme is filtered, which is the kind of link the WebView client
        // rebroadcasts.
        val filter = IntentFilter().apply {
            addDataScheme("morningenquete")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to this app, which matches the setPackage call on
        // the broadcasts sent below.
        ContextCompat.registerReceiver(
            context,
            resultReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        Toast.makeText(context, R.string.enquete_backbutton_description, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = EnqueteWebViewBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Restores user-chosen rotation and removes the receiver, pairing with onAttach.
        requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            unregisterReceiver(resultReceiver)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection stops when the view falls below STARTED and restarts when it returns, so
        // loadUri never runs once the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null values are skipped, so only a real enquete triggers loadUrl.
                    viewModel.enquete.filterNotNull().collect { enquete ->
                        loadUri(enquete.linkUrl)
                    }
                }
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    with(request.url) {
                        // Matches the whole scheme, so only "http" or "https" (or no scheme at
                        // all) stay in the WebView. A "morningenquete" link falls through.
                        if (scheme == null || scheme!!.matches(Regex("^https?"))) {
                            return false
                        }
                        val activity = requireActivity()
                        // Sends the link URI as intent data, limited to this app's package, so
                        // EnqueteResultReceiver can read it.
                        activity.sendBroadcast(
                            Intent().setData(this).setPackage(activity.packageName)
                        )
                    }
                    // True stops the WebView from navigating to the custom-scheme link itself.
                    return true
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    viewModel.onWebViewLoadStarted()
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    viewModel.onWebViewLoadFinished()
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    viewModel.onWebViewError()
                }
            }
        }
    }

    private fun loadUri(uri: Uri) {
        binding.webView.loadUrl(uri.toString())
    }

    /**
     * アンケート回答終了時に呼び出される BroadcastReceiver.
     * 回答結果をアンケート webページから受け取る。
     */
    private inner class EnqueteResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores intents without data or with any other host.
            val data = intent.data ?: return
            if (data.host != "enquete.example") return

            // Each path segment is checked on its own. For example, ".../completion" calls
            // onEnqueteCompleted once, and a path holding both segments would fire both callbacks
            // in path order.
            data.pathSegments.forEach {
                if (it == "completion") {
                    viewModel.onEnqueteCompleted()
                } else if (it == "cancel") {
                    viewModel.onEnqueteCanceled()
                }
            }
        }

    }

    companion object {
        fun newInstance() = EnqueteWebViewFragment()
    }
}
