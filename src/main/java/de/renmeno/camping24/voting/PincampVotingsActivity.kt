/*
 * Lists the reviews for one campsite and offers a button to write a new one. On every resume it
 * reads the "prn" and "name" extras, subscribes to PincampApi.getVotings, and renders the result
 * through PincampVotingAdapter after removing reviews hidden in Prefs. The subscription is kept in
 * votingsRequest and cancelled in onPause, so a paused screen stops receiving the result.
 */
package de.renmeno.camping24.voting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.camping24.AdacApp
import de.renmeno.camping24.R
import de.renmeno.camping24.activities.PincampWebActivity
import de.renmeno.camping24.api.PincampApi
import de.renmeno.camping24.api.model.VotingModel
import de.renmeno.camping24.helper.Prefs
import rx.Subscription

class PincampVotingsActivity : AppCompatActivity() {

	/**
	 * Holds the campsite's prn once onResume has read it; while blank, the vote section is hidden.
	 */
	private var path: String = ""

	private var votingsRequest: Subscription? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_pincamp_votings)
		findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
		// added once: every list rebuild (resume, closed row) keeps this one divider
		findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

		//Configure statusbar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			val window = window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = ContextCompat.getColor(this, R.color.camping_statusbar)
		}
	}

	override fun onResume() {
		super.onResume()

		intent.getStringExtra("name")?.let {
			findViewById<TextView>(R.id.platz_title).text = it
			findViewById<TextView>(R.id.emptyTitle).text = it
		}

		// res is null only when the "prn" extra is missing, which shows the error toast below
		// instead of starting a request.
		val res = intent.getStringExtra("prn")?.let {
			path = it
			PincampApi.getVotings(it)
					.subscribe({ votings ->
						showFilteredVotings(votings)
					}, {
						findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
						Toast.makeText(this, "Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut.", Toast.LENGTH_SHORT).show()
					})
		}

		votingsRequest = res

		if (res == null) {
			findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
			Toast.makeText(this, "Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut.", Toast.LENGTH_SHORT).show()
		}

		// path is only set from the extra, so a missing or blank prn hides the whole voting
		// container instead of wiring the button.
		if (path.isBlank()) {
			findViewById<ConstraintLayout>(R.id.voting_container).visibility = View.GONE
		} else {
			findViewById<Button>(R.id.button_vote).setOnClickListener {
				track("user_rating_submitted")
				val url = "https://www.camping-portal.example/review/$path?utm_source=adac-camping-app&utm_medium=app&consumer=app"
				startActivity(PincampWebActivity.createIntent(this, url))
			}
		}
	}

	override fun onPause() {
		// Cancelling here pairs with the new subscription made in each onResume, so at most one
		// request stays live.
		votingsRequest?.unsubscribe()
		votingsRequest = null
		super.onPause()
	}

	private fun showFilteredVotings(votings: List<VotingModel>) {
		// Filtering always starts from the full fetched list, so the close callback re-filters the
		// original votings and replaces the adapter, dropping the hidden row without another
		// request.
		val visibleVotings = votings.filter { !Prefs.isHiddenVoting(this, it.uuid) }
		findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
		findViewById<RecyclerView>(R.id.recycler).adapter = PincampVotingAdapter(this, visibleVotings, intent.getStringExtra("name"), intent.getStringExtra("prn")) {
			Prefs.hideVoting(this, it)
			showFilteredVotings(votings)
		}
		// The empty state appears when nothing came back or every fetched review has been hidden.
		findViewById<ConstraintLayout>(R.id.emptyState).visibility = if (visibleVotings.isEmpty()) View.VISIBLE else View.GONE
	}

	private fun track(event: String) {
		AdacApp.from(this).firebaseTrack(event)
	}

	companion object {
		@JvmStatic
		fun createIntent(context: Context, prn: String, name: String): Intent {
			val intent = Intent(context, PincampVotingsActivity::class.java)
			intent.putExtra("prn", prn)
			intent.putExtra("name", name)
			return intent
		}
	}

}
