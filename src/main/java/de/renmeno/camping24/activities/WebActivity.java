/*
 * Shows one of two legal texts. When the "site" extra equals "Impressum" exactly, the screen shows
 * the Impressum title and HTML; any other value, including none, shows the Datenschutz ones. The
 * HTML comes from string resources and loads into the WebView with no base URL.
 */
package de.renmeno.camping24.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.ToolbarHelper;

/**
 * Legal page from the drawer: extra "site" is "Impressum" or "Datenschutz"; its HTML text comes from
 * string resources and shows in the WebView.
 */
public class WebActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String site = getIntent().getStringExtra("site");
		// Calling equals on the literal keeps a missing extra from failing; null simply selects
		// Datenschutz.
		boolean impressum = "Impressum".equals(site);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(impressum ? R.string.web_impressum_title : R.string.web_datenschutz_title);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		new ToolbarHelper().setToolbarColor(Preferences.isCampingSelected(), toolbar, getWindow(), getResources());

		WebView webView = (WebView) findViewById(R.id.webview);
		String html = getString(impressum ? R.string.web_impressum_html : R.string.web_datenschutz_html);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
