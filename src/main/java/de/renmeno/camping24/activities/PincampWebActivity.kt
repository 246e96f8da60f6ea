package de.renmeno.camping24.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.renmeno.camping24.R
import de.renmeno.camping24.helper.Preferences
import de.renmeno.camping24.helper.ToolbarHelper

/**
 * In-app web page (the review form of the votings screen) for the "url" extra.
 */
class PincampWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pincamp_web)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        ToolbarHelper().setToolbarColor(Preferences.isCampingSelected(), toolbar, window, resources)

        val webView: WebView = findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // Links and redirects of the form stay in this WebView instead of opening the browser.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, PincampWebActivity::class.java)
            intent.putExtra("url", url)
            return intent
        }
    }
}
