/*
 * Stores each favourite as a Gson-serialized FavInfo2 JSON string in the "prefs favoriten new"
 * preferences, keyed by its evaid as text. The lookups read and parse that string, and the
 * position methods read or rewrite its sort position. favoritesSorted scans every entry. A missing
 * or unparseable entry reads as position 100000, which these methods treat as unsorted.
 * saveFavoritePosition does not call favoritesChanged itself.
 */
package de.renmeno.camping24.helper

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import de.renmeno.camping24.AdacApp
import de.renmeno.camping24.HomeActivity
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer
import de.renmeno.camping24.voting.VotingAccount
import org.joda.time.DateTime
import org.json.JSONObject

class FavoriteHelper(private val context: Context) {
    /**
     * Only the key's presence counts, so an entry whose JSON cannot be parsed still reports as a
     * favourite.
     */
    fun isFavorite(evaid: Int): Boolean {
        val prefs: SharedPreferences =
            context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        return prefs.contains(evaid.toString())
    }

    fun getFavoritePosition(evaid: Int): Int {
        val prefs: SharedPreferences =
            context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE)
        val prefIn: String? = prefs.getString(evaid.toString(), "")
        val gson = Gson()
        // An absent key yields the "" default and skips parsing, and parse errors are swallowed,
        // so both cases fall through to 100000.
        if (prefIn != "") {
            try {
                val parsedFav: FavInfo2 = gson.fromJson(prefIn, FavInfo2::class.java)
                return parsedFav.position
            } catch (e: Exception) {
            }
        }
        return 100000
    }

    /**
     * Reads from the passed context rather than the field; it returns null if the key is missing,
     * its value is empty or it is not parseable.
     */
    fun getFavorit(evaid: String, context: Context): FavInfo2? {
        val prefs = context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE)
        var out: FavInfo2? = null
        if (prefs.contains(evaid)) {
            Log.i("NOTIZ", "Ist Favorit")
            val prefIn = prefs.getString(evaid, "")
            val gson = Gson()
            if (prefIn != "") {
                try {
                    out = gson.fromJson(prefIn, FavInfo2::class.java)
                } catch (e: Exception) {
                }
            }
        }
        return out
    }

    /**
     * Only rewrites an existing, parseable entry; an unknown evaid is ignored rather than created.
     */
    fun saveFavoritePosition(evaid: Int, pos: Int) {
        val prefs: SharedPreferences =
            context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE)
        val prefIn: String? = prefs.getString(evaid.toString(), "")
        val gson = Gson()
        if (prefIn != "") {
            try {
                val parsedFav: FavInfo2 = gson.fromJson(prefIn, FavInfo2::class.java)
                parsedFav.position = pos
                val edit = prefs.edit()
                // Keys by the evaid stored inside the record, not by the argument; commit writes
                // synchronously.
                edit.putString(parsedFav.getEvaID().toString(), gson.toJson(parsedFav))
                edit.commit()
            } catch (e: Exception) {
            }
        }
    }

    // true if any favorite has a saved sort position
    fun favoritesSorted(): Boolean {
        var flag = false
        val favPrefs = context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE)
        //get rid off empty item
        val entries = favPrefs.all.filter { it.key != "prefs favoriten sync empty" }
        for ((_, value1) in entries) {
            val gson = Gson()
            // The raw JSON is checked so that an entry without a position counts as 100000, not as
            // whatever value parsing left in the field.
            val jsonObject = JSONObject(value1 as String)
            val parsedP: FavInfo2 = gson.fromJson(value1 as String?, FavInfo2::class.java)
            if (jsonObject.isNull("position")) {
                parsedP.position = 100000
            }
            if (parsedP.position != 100000) {
                flag = true
            }
        }
        return flag
    }

    /**
     * Marks a change of the favourites: stamps and keeps the local modified time, asks for the Drive
     * sync and sets "prefs reload favoriten" for the Favoriten tab.
     */
    fun favoritesChanged() {
        AppdataPreferencesSyncer.mLastLocalModifiedTime = DateTime()
        VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime)
        HomeActivity.forceSync()
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("prefs reload favoriten", true).commit()
    }
}
