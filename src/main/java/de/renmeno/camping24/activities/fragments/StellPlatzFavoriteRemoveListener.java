/*
 * Confirms removal of the favorite stored under evaId for the StellPlatzFragment, following the
 * same steps as the camping variant. It turns the favorite button off, resets the notice text and
 * deletes the key. It shows a snackbar in a Suche, Favoriten or Umkreis host. After committing, it
 * writes the sync-empty marker when no real favorites remain. It then records a new local
 * modification time, forces a sync, and flags the favorites screen for reload through the "prefs"
 * file.
 */
package de.renmeno.camping24.activities.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.FavoritenActivity;
import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.SucheActivity;
import de.renmeno.camping24.UmkreisActivity;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.voting.VotingAccount;

import org.joda.time.DateTime;

class StellPlatzFavoriteRemoveListener implements DialogInterface.OnClickListener
{
	final StellPlatzFragment fragment;
	final SharedPreferences.Editor favEditor;
	final int evaId;
	final TextView txtNotice;
	/**
	 * Read only after the first commit, so its contents reflect the removal when it shares a file
	 * with favEditor.
	 */
	final SharedPreferences favPrefs;


    StellPlatzFavoriteRemoveListener(final StellPlatzFragment fragment, final SharedPreferences.Editor favEditor,
									 final int evaId, final TextView txtNotice, final SharedPreferences favPrefs)
	{
		this.fragment = fragment;
		this.favEditor = favEditor;
		this.evaId = evaId;
		this.txtNotice	= txtNotice;
		this.favPrefs = favPrefs;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		fragment.btnFav.setImageResource(R.drawable.favoriten_white_off);
		// The key is Integer.toString(evaId), matching how favorites are addressed by their id
		// string.
		favEditor.remove(Integer.toString(evaId));
		txtNotice.setText(R.string.notiz_hinweis);
		AdacApp.LOG("favorite " + evaId + " removed", Log.INFO);
		// If getActivity() is none of these three types, no message is shown.
		if (fragment.getActivity() instanceof SucheActivity)
		{
			((SucheActivity)(fragment.getActivity())).showSnackbar("Favorit wurde entfernt");
		}
		else if (fragment.getActivity() instanceof FavoritenActivity)
		{
			((FavoritenActivity)(fragment.getActivity())).showSnackbar("Favorit wurde entfernt");
		}
		else if (fragment.getActivity() instanceof UmkreisActivity)
		{
			((UmkreisActivity)(fragment.getActivity())).showSnackbar("Favorit wurde entfernt");
		}
		// Must precede the getAll() check; otherwise the removed key would still be counted.
		favEditor.commit();

		// zuletzt aus Favs entfernt
		if ((favPrefs.getAll().isEmpty() || (favPrefs.getAll().size() == 1 && favPrefs.contains("prefs favoriten sync empty"))))
		{
			// The condition holds for an empty map or a map whose only key is the marker, e.g.
			// {"prefs favoriten sync empty": true}.
			AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
			favEditor.putBoolean("prefs favoriten sync empty",true);
		}
		favEditor.commit();
		// Static field shared with the syncer; it is saved through VotingAccount before the forced
		// sync starts.
		AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
		VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);
		HomeActivity.forceSync();

		// reload der FavActivity auslösen über pref
		final SharedPreferences prefs = fragment.getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// A boolean flag in the "prefs" file, separate from the favorites preferences, signals
		// that the favorites list must be reloaded.
		prefsEditor.putBoolean("prefs reload favoriten", true);
		prefsEditor.commit();
	}
}
