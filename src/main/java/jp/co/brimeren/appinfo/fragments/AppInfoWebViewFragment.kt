/*
 * Shows HTML from an activity-scoped view model in a WebView and reports the WebView's page events
 * back to that view model. The builder puts an AppInfo item into the arguments bundle, and
 * onViewCreated reads it back and passes it to the view model's initialize. While the view is at
 * least STARTED, each non-null html value is loaded into the WebView, and each collected URI is
 * opened with an external ACTION_VIEW intent. The binding exists only between onCreateView and
 * onDestroyView.
 */
package jp.co.brimeren.appinfo.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.co.brimeren.appinfo.databinding.AppinfoFragmentWebviewBinding
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.utils.Utils
import kotlinx.coroutines.launch

class AppInfoWebViewFragment : AppInfoWebViewFragmentBase() {

    companion object {
        val TAG = AppInfoWebViewFragment::class.java.simpleName

        fun builder(): FragmentBuilder = FragmentBuilder()
    }

    class FragmentBuilder {
        private val arguments = Bundle()

        /**
         * The item is stored under the key that loadAppInfo reads, so both must use the same
         * string.
         */
        fun appInfoItem(item: AppInfo) = apply {
            arguments.putSerializable("app_info_item", item)
        }

        fun build(): AppInfoWebViewFragment {
            return AppInfoWebViewFragment().apply {
                this.arguments = this@FragmentBuilder.arguments
            }
        }
    }

    private var binding: AppinfoFragmentWebviewBinding? = null

    /**
     * The instance is scoped to the hosting activity, so other fragments of that activity share
     * it.
     */
    private val viewModel: AppInfoWebViewViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        this.binding = AppinfoFragmentWebviewBinding.inflate(inflater, container, false).apply {
            // Ties the layout's data-binding observers to the view's lifecycle instead of the
            // fragment's.
            lifecycleOwner = this@AppInfoWebViewFragment.viewLifecycleOwner
            viewModel = this@AppInfoWebViewFragment.viewModel
        }
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed while the binding still refers to it, and only then is the
        // binding cleared.
        this.binding!!.webView.destroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it is started
            // again, so the WebView is updated only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.html.collect { html -> html?.run { loadHtml(this) } } }
                launch { viewModel.uriOpen.collect { uri -> openUri(uri) } }
            }
        }

        // The WebView client is installed before the view model receives the item.
        setupWebView()
        viewModel.initialize(loadAppInfo())
    }

    private fun loadAppInfo(): AppInfo {
        return arguments?.let {
            // The typed getSerializable overload exists only from API 33. Older releases use the
            // untyped call with a safe cast, so a value of another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("app_info_item", AppInfo::class.java)
            else
                it.getSerializable("app_info_item") as? AppInfo
        } ?: throw IllegalArgumentException("Required value was null.".toString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        this.binding!!.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // The view model's answer decides the result: true stops the WebView loading
                    // the URL. A null request or URL returns false, so the WebView loads it
                    // itself.
                    return request?.url?.let(viewModel::onWebViewUrlCaught) ?: false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    viewModel.onWebViewPageFinished()
                }

                // This is the older, deprecated error callback. The overload below is the newer
                // one. Both wrap the code and description in a RuntimeException for the view
                // model.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    val exception = RuntimeException("WebView error: $errorCode, $description")
                    viewModel.onWebViewError(exception)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    val exception = RuntimeException("WebView error: ${error?.errorCode}, ${error?.description}")
                    viewModel.onWebViewError(exception)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    viewModel.onWebViewPageStarted()
                }
            }
        }
    }

    private fun loadHtml(html: String) {
        val baseURL = Utils.getBaseURL("file:///android_asset/InformationBase.html")
        // Relative references in the HTML resolve against the URL that Utils.getBaseURL returns.
        this.binding!!.webView.loadDataWithBaseURL(baseURL, html, "text/html", "utf8", null)
    }

    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).setData(uri)
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this URI, so it is not opened.
        }
    }
}
