/*
 * Shows the help screen from activity_hilfe and lets the toolbar's navigation icon act as back. It
 * colours the toolbar for the selected place kind and records one help view in Firebase each time
 * the activity is created.
 */
package de.renmeno.camping24.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.ToolbarHelper;

/**
 * "Reisetipps und Hilfe" from the drawer: travel tips and help text from string resources.
 */
public class HilfeActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hilfe);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		// The colour follows the camping choice stored in Preferences, not anything passed in the
		// intent.
		new ToolbarHelper().setToolbarColor(Preferences.isCampingSelected(), toolbar, getWindow(), getResources());
		AdacApp.from(this).firebaseTrack(Constants.FB_VIEW_HELP);
	}
}
