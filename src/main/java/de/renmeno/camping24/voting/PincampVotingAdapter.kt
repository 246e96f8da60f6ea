/*
 * Binds a list of VotingModel reviews into RecyclerView rows inflated from item_pincamp_voting.
 * Each row shows a rating, headline, text and an age-plus-author line built from getDateByString
 * and getFormattedDiff, and only the first row shows the campsite header. A close tap hands the
 * review's uuid to the caller's onClose callback, and a report tap opens the campsite's review
 * page with that uuid as a report parameter.
 */
package de.renmeno.camping24.voting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.camping24.R
import de.renmeno.camping24.api.model.VotingModel
import de.renmeno.camping24.sqlite.DatabaseHelper

class PincampVotingAdapter(val context: Context, private val data: List<VotingModel>, private val name: String?, private val prn: String?, private val onClose: (String) -> Unit) : RecyclerView.Adapter<PincampVotingAdapter.ViewHolder>() {

	fun DatabaseHelper.test() {
		dbExists()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val item = LayoutInflater.from(context).inflate(R.layout.item_pincamp_voting, parent, false)
		return ViewHolder(item, context, prn, onClose)
	}

	override fun getItemCount() = data.size

	/**
	 * position == 0 makes only the first row show the top container with the campsite name.
	 */
	override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position], name, position == 0)

	class ViewHolder(view: View, val context: Context, val prn: String?, val onClose: (String) -> Unit) : RecyclerView.ViewHolder(view) {

		fun bind(item: VotingModel, name: String?, show: Boolean) {
			itemView.findViewById<TextView>(R.id.camp_title).text = name
			itemView.findViewById<LinearLayout>(R.id.top_container).visibility = if (show) View.VISIBLE else View.GONE

			// A missing body or rating renders as zero stars.
			itemView.findViewById<RatingBar>(R.id.rating).rating = item.body?.rating?.toFloat() ?: 0f

			itemView.findViewById<TextView>(R.id.title).text = item.body?.headline
			itemView.findViewById<TextView>(R.id.title).visibility = if (item.body?.headline?.isNotBlank() == true) View.VISIBLE else View.GONE
			itemView.findViewById<TextView>(R.id.text).text = item.body?.content

			// A missing or unparsable timestamp drops the age prefix, so the line is just "von "
			// plus the author.
			val date = item.inserted?.let { getDateByString(it)?.let { getFormattedDiff(it) } } ?: ""
			// Blank and missing nicknames both fall back to "Anonym".
			item.body?.nickname?.let { nick ->
				if (nick.isNotBlank()) {
					itemView.findViewById<TextView>(R.id.headline).text = date + "von " + nick
				} else
					itemView.findViewById<TextView>(R.id.headline).text = date + "von " + "Anonym"
			} ?: run { itemView.findViewById<TextView>(R.id.headline).text = date + "von " + "Anonym" }

			itemView.findViewById<ImageView>(R.id.close).setOnClickListener {
				onClose(item.uuid)
			}

			itemView.findViewById<TextView>(R.id.melden).setOnClickListener {
				// A report tap on a row without a uuid does nothing.
				item.uuid?.let { uuid ->
					val url = "https://www.camping-portal.example/campingplaetze/" + prn?.replace("prn:", "")?.replace("campsite:", "").orEmpty() + "?&consumer=app&report-review-id=$uuid#campsite-reviews"
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					context.startActivity(intent)
				}
			}
		}

	}
}
