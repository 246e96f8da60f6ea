/*
 * Shows a screen for reporting a campsite review: a toolbar that closes it, a recoloured status
 * bar on Lollipop and newer, and a button that opens the campsite's review section in an external
 * viewer. Callers build the launching intent with createIntent, which stores the "uuid" and "prn"
 * extras that the button handler reads back.
 */
package de.renmeno.camping24.voting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import de.renmeno.camping24.R

class PincampReportVotingActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_pincamp_report_voting)
		findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

		//Configure statusbar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			val window = window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = ContextCompat.getColor(this, R.color.camping_statusbar)
		}

		findViewById<Button>(R.id.report).setOnClickListener {
			val uuid = intent.getStringExtra("uuid")
			// The "prn:" and "campsite:" prefixes are stripped so only the remaining id goes into
			// the URL path; e.g. "prn:campsite:123" becomes "123", and a missing extra gives an
			// empty id.
			val prn = intent.getStringExtra("prn")?.replace("prn:", "")?.replace("campsite:","") ?: ""
			val url = "https://www.camping-portal.example/campingplaetze/$prn#campsite-reviews"
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
		}
	}

	companion object {
		@JvmStatic
		fun createIntent(context: Context, uuid: String, prn: String): Intent {
			val intent = Intent(context, PincampReportVotingActivity::class.java)
			intent.putExtra("uuid", uuid)
			intent.putExtra("prn", prn)
			return intent
		}
	}

}
