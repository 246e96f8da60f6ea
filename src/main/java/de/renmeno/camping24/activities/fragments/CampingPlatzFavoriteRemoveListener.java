/*
 * Handles the confirming click of a dialog that removes the favorite stored under evaId. It resets
 * the fragment's favorite button and notice text and deletes the key. It shows a snackbar when the
 * host is one of three known activities, then commits. When no real favorites remain, it writes a
 * sync-empty marker. Finally it stamps a new local modification time, forces a sync, and sets a
 * reload flag in the separate "prefs" file.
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

class CampingPlatzFavoriteRemoveListener implements DialogInterface.OnClickListener
{
	final CampingPlatzFragment fragment;
	/**
	 * favEditor writes the removal; favPrefs is read afterwards for the empty check, which sees
	 * the removal only if both refer to the same preferences file.
	 */
	final SharedPreferences.Editor favEditor;
	final int evaId;
	final TextView txtNotice;
	final SharedPreferences favPrefs;
	
	CampingPlatzFavoriteRemoveListener(final CampingPlatzFragment fragment, final SharedPreferences.Editor favEditor,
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
		// Favorites are keyed by the decimal string of the id, so evaId 1234 removes the key
		// "1234".
		favEditor.remove(Integer.toString(evaId));
		txtNotice.setText(R.string.notiz_hinweis);
		AdacApp.LOG("favorite " + evaId + " removed", Log.INFO);
		// A host activity of any other type gets no snackbar, but the removal and sync below still
		// run.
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
		// Committing here, before favPrefs.getAll() is read, lets the empty check count the map
		// without the removed key.
		favEditor.commit();

		// zuletzt aus Favs entfernt
		if ((favPrefs.getAll().isEmpty() || (favPrefs.getAll().size() == 1 && favPrefs.contains("prefs favoriten sync empty"))))
		{
			// Reached when the map is empty, or holds only the marker key. Removing the last
			// favorite "1234" leaves {} and so sets the marker to true.
			AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
			favEditor.putBoolean("prefs favoriten sync empty",true);
		}
		// Persists the marker if it was put; otherwise there is nothing pending to write.
		favEditor.commit();
		// The time is kept in the shared static field and also saved before forceSync, so the sync
		// uses this removal's time.
		AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
		VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);
		HomeActivity.forceSync();

		// reload der FavActivity auslösen über pref
		final SharedPreferences prefs = fragment.getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("prefs reload favoriten", true);
		prefsEditor.commit();
	}
}
