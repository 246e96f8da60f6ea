package de.renmeno.camping24.voting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.joda.time.DateTime;

/**
 * Per-user settings kept in their own prefs file "prefs voting account" (the reset of the search
 * criteria clears "prefs suchkrit", but the open sections stay): the section states of the
 * search-criteria screen and the time of the last local change to the synced settings.
 */
public class VotingAccount {
    private static final String PREFS_FILE = "prefs voting account";
    private static final String KEY_SUCHKRITERIEN = "suchkriterien";
    private static final String KEY_LAST_MODIFIED = "last modified";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored section states, or all closed when none are stored.
     */
    public static SuchkriterienVO loadSuchkriterien(Context context) {
        String json = prefs(context).getString(KEY_SUCHKRITERIEN, null);
        if (json == null)
            return new SuchkriterienVO();
        return new Gson().fromJson(json, SuchkriterienVO.class);
    }

    public static void saveSuchkriterien(Context context, SuchkriterienVO vo) {
        prefs(context).edit().putString(KEY_SUCHKRITERIEN, new Gson().toJson(vo)).commit();
    }

    public static void saveLastModified(Context context, DateTime lastModified) {
        prefs(context).edit().putLong(KEY_LAST_MODIFIED, lastModified.getMillis()).commit();
    }

    /**
     * The saved time, or null when none was saved.
     */
    public static DateTime loadLastModified(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_LAST_MODIFIED))
            return null;
        return new DateTime(prefs.getLong(KEY_LAST_MODIFIED, 0));
    }
}
