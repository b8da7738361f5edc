/*
 * Loads the privacy policy page, whose address comes from a string resource, into a WebView under
 * a toolbar with an English title. A progress bar shows while the page loads. The WebViewClient's
 * onPageFinished reveals the scroll view holding the page and hides the bar, and its two error
 * callbacks do nothing.
 */
package com.belremex.mysitewitness.ui.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ActivityPrivacyPolicyBinding
import com.belremex.mysitewitness.utils.setLocale
import java.util.Locale

class PrivacyPolicyActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before inflation so the toolbar title resolves in English.
        setLocale(this, Locale.ENGLISH.toLanguageTag())
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutToolbar.imgSave.visibility = View.GONE
        binding.layoutToolbar.txtTitle.text = getString(R.string.privacy_policy)
        binding.layoutToolbar.imgBack.setOnClickListener { onBackPressed() }
        binding.progressBar.visibility = View.VISIBLE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setBackgroundResource(R.drawable.rounded_bg_white_16)
        // Colour 0 is fully transparent and replaces the drawable set on the previous line as the
        // view's background.
        binding.webView.setBackgroundColor(0)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }

            // Both error overrides are empty, so a failed load neither hides the progress bar nor
            // shows the scroll view. Only onPageFinished ends the loading state.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String,
            ) {
            }

            override fun onReceivedError(
                view: WebView,
                req: WebResourceRequest,
                rerr: WebResourceError,
            ) {
            }
        }

        // Loading starts last, after the client is installed, so onPageFinished is already in
        // place for the first page.
        binding.webView.loadUrl(resources.getString(R.string.privacy_policy_url))
    }

    override fun onBackPressed() {
        finish()
    }
}
