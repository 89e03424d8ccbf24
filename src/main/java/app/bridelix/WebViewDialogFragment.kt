/*
 * Shows a single URI in a WebView inside a dialog. newInstance puts the URI into the fragment
 * arguments, and the private uri getter reads it back when the view is set up. onCreateView
 * inflates the view binding, onViewCreated points the WebView at the URI, and onDestroyView drops
 * the binding again, so the view is only reachable between those two callbacks.
 */
package app.bridelix

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.FragmentWebviewBinding

class WebViewDialogFragment : ResizableDialogFragment() {

    private var _binding: FragmentWebviewBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    companion object {

        private const val KEY_URI = "jp.co.brimeren.kodansha.morning.weekly.KEY_URI"

        private val TAG: String = WebViewDialogFragment::class.java.simpleName

        /**
         * The uri getter requires this argument, so a fragment built any other way fails in
         * onViewCreated.
         */
        fun newInstance(uri: Uri): WebViewDialogFragment =
            WebViewDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_URI, uri)
                }
            }

        fun getTag(): String = TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentWebviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.also {
            setupWebView(it)
        }
    }

    private fun setupWebView(view: WebView) {
        view.webChromeClient = WebChromeClient()
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        view.webViewClient = WebViewClient()
        view.loadUrl(uri.toString())
    }

    /**
     * requireNotNull throws IllegalArgumentException when the arguments or the URI entry are
     * missing.
     */
    private val uri: Uri get() = requireNotNull(arguments?.getParcelable(KEY_URI))
}
