/*
 * Shows one place's average rating as stars and its number of ratings as a plural text, both read
 * in one query through the app's shared voting adapter when the screen is created.
 */
package de.renmeno.camping24.voting;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.ToolbarHelper;

/**
 * Average user rating of a Stellplatz from the local voting store. Extras: "extra evaid" and
 * "extra suchnummer", which holds the place's name, not its search number.
 */
public class VotingDurchschnittActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voting_durchschnitt);
		// The starting intent must carry extras, since both keys below are read from this bundle.
		Bundle extras = getIntent().getExtras();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(extras.getString("extra suchnummer"));
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		new ToolbarHelper().setToolbarColor(Preferences.isCampingSelected(), toolbar, getWindow(), getResources());

		// The evaid extra is an int but the bewertung table keeps evaid as TEXT, so it is turned
		// into a string, e.g. 1234 becomes "1234". A place without ratings gives 0 and 0: an empty
		// bar and the plural text for a count of 0.
		BewertungVO bewertung = AdacApp.getVDbAdapter().getDurchschnittsBewertung("" + extras.getInt("extra evaid"));
		((RatingBar) findViewById(R.id.ratingBar)).setRating((float) bewertung.getDurchschnittsBewertung());
		((TextView) findViewById(R.id.txt_anzahl_bewertungen)).setText(getResources().getQuantityString(R.plurals.voting_durchschnitt_anzahl, bewertung.getAnzahlBewertungen(), bewertung.getAnzahlBewertungen()));
	}
}
