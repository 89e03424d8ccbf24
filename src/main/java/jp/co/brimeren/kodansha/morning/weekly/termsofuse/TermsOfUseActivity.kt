/*
 * Shows the terms of use in a web view, turns the privacy-policy phrase in the body text into a
 * link, and binds the view model into the layout. When the view model reports consent, the screen
 * returns RESULT_OK to its caller and closes.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse

import android.os.Bundle
import android.text.util.Linkify
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TermsOfUseBinding
import jp.co.brimeren.kodansha.morning.weekly.R
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * 利用規約同意画面
 */
@AndroidEntryPoint
class TermsOfUseActivity : Hilt_TermsOfUseActivity() {

    private lateinit var binding: TermsOfUseBinding
    private val viewModel: TermsOfUseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_of_use)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // The collector lives as long as the activity's lifecycle scope, so each consent emission
        // sets RESULT_OK and finishes the screen.
        lifecycleScope.launch {
            viewModel.consentFlow.collect {
                setResult(RESULT_OK)
                finish()
            }
        }
        title = getString(R.string.terms_of_use_header)

        loadTermsPage()
        linkPrivacyPolicy()
    }

    private fun loadTermsPage() {
        binding.termsWebView.loadUrl("http://terms.example/app/android/kiyaku/")
    }

    /**
     * The resource text is compiled as a regex, and each match in the body becomes a link. The
     * transform filter ignores the matched text and always returns the same privacy-policy
     * address.
     */
    private fun linkPrivacyPolicy() {
        Linkify.addLinks(
            binding.bodyView,
            Pattern.compile(getString(R.string.terms_of_use_privacy_policy)),
            "https://info.example/privacy-policy/",
            null
        ) { _, _ -> "https://info.example/privacy-policy/" }
    }
}
