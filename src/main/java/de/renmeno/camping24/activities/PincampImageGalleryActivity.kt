/*
 * Displays a remote image gallery for one place inside a WebView with JavaScript enabled, below a
 * toolbar whose navigation icon acts as back. On Lollipop and later the status bar is tinted by
 * whether camping or Stellplatz is selected in Preferences.
 */
package de.renmeno.camping24.activities

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.renmeno.camping24.R
import de.renmeno.camping24.helper.Preferences

class PincampImageGalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pincamp_image_gallery)
        val webView: WebView = findViewById(R.id.webview)

        initToolbar()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Check if its lollipop or later
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Preferences.isCampingSelected())
                window.statusBarColor = resources.getColor(R.color.camping_statusbar)
            else {
                window.statusBarColor = resources.getColor(R.color.stellplatz_statusbar)
            }
        }

        webView.settings.setJavaScriptEnabled(true)

        // The place identifier comes from the launching intent's "prn" extra; if it is absent
        // nothing is loaded and the WebView stays empty.
        val prn = intent.getStringExtra("prn")


        if (prn != null) webView.loadUrl("https://www.pincamp.de/app-gallery/${prn}")

    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

}
