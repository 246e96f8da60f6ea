/*
 * Wraps SharedPreferences for several small pieces of app state: sets of bookable place prns, a
 * refresh timestamp, banner and voting flags, and an app-start counter. Place sets are stored as
 * string sets in "prefs bookable" or "prefs bookable von bis" and read back as one comma-joined,
 * single-quoted string. The temp, today and from-to insert methods share one timestamp, which
 * getTodayBookableUpdateNeeded compares against a three-minute window. The app-start count gates
 * the two notification prompts until each is marked shown. Writes use apply, so they reach memory
 * at once and disk later.
 */
package de.renmeno.camping24.helper

import android.content.Context
import java.util.Date

object Prefs {
    /**
     * Unlike the other inserts, a null list stores an empty set here, and the refresh timestamp is
     * left alone.
     */
    fun insertBookablePlaces(context: Context, prns: List<String>?) {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putStringSet("bookable", prns?.toSet() ?: setOf())
        edit.apply()
    }

    /**
     * Each prn is wrapped in single quotes and joined with commas, e.g. {a, b} gives 'a','b' in
     * set order; an empty set gives an empty string.
     */
    fun getBookablePlaces(context: Context): String? {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        return prefs.getStringSet("bookable", setOf())?.joinToString(",") { "'" + it + "'" }
    }

    /**
     * A null list leaves the stored set and the timestamp untouched; any non-null list, even an
     * empty one, replaces the set and restamps.
     */
    fun insertTempPlaces(context: Context, prns: List<String>?) {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        if (prns != null) {
            val edit = prefs.edit()
            edit.putStringSet("tempPlaces", prns?.toSet() ?: setOf())
            edit.apply()
            saveTodayBookableTimestamp(context)
        }
    }

    fun getTempPlaces(context: Context): String? {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        return prefs.getStringSet("tempPlaces", setOf())
            ?.joinToString(",") { "'" + it + "'" }
    }

    fun insertTodayBookablePlaces(context: Context, prns: List<String>?) {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        if (prns != null) {
            val edit = prefs.edit()
            edit.putStringSet("bookableToday", prns?.toSet() ?: setOf())
            edit.apply()
            saveTodayBookableTimestamp(context)
        }
    }

    /**
     * Stored in a separate preferences file, but the timestamp still goes to "prefs bookable".
     */
    fun insertBookablePlacesFrombis(context: Context, prns: List<String>?) {
        val prefs = context.getSharedPreferences("prefs bookable von bis", Context.MODE_PRIVATE)
        if (prns != null) {
            val edit = prefs.edit()
            edit.putStringSet("bookableTodayFromTo", prns?.toSet() ?: setOf())
            edit.apply()
            saveTodayBookableTimestamp(context)
        }
    }

    /**
     * Passes an empty list rather than null, so the set is actually overwritten and the timestamp
     * refreshed.
     */
    fun clearBookablePlacesFrombis(context: Context) {
        insertBookablePlacesFrombis(context, listOf())
    }

    /**
     * Exact string match against the last stored today set; false if nothing was stored.
     */
    fun isTodayBookablePlace(context: Context, prn: String): Boolean {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        return prefs.getStringSet("bookableToday", setOf())?.contains(prn) ?: false
    }

    fun getFromToBookablePlaces(context: Context): String? {
        val prefs = context.getSharedPreferences("prefs bookable von bis", Context.MODE_PRIVATE)

        return prefs.getStringSet("bookableTodayFromTo", setOf())
            ?.joinToString(",") { "'" + it + "'" }
    }

    fun getTodayBookablePlaces(context: Context): String? {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        return prefs.getStringSet("bookableToday", setOf())
            ?.joinToString(",") { "'" + it + "'" }
    }

    fun isFromToBookablePlace(context: Context, prn: String): Boolean {
        val prefs = context.getSharedPreferences("prefs bookable von bis", Context.MODE_PRIVATE)
        return prefs.getStringSet("bookableTodayFromTo", setOf())?.contains(prn) ?: false
    }

    /**
     * One shared stamp for the temp, today and from-to inserts, in milliseconds since the epoch.
     */
    fun saveTodayBookableTimestamp(context: Context) {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putLong("bookableTodayTimestamp", Date().time)
        edit.apply()
    }

    fun getTodayBookableUpdateNeeded(context: Context): Boolean {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        val lastUpdated = prefs.getLong("bookableTodayTimestamp", 0L)

        val now = Date().time

        // 60 * 3 * 1000 = 180000 ms, three minutes; with no stamp yet lastUpdated is 0, so the
        // result is true.
        return now - lastUpdated > (60 * 3 * 1000)
    }

    fun hideNewsletterBanner(context: Context) {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean("showNewsletterBanner", false)
        edit.apply()
    }

    /**
     * Defaults to true, so the banner shows until hideNewsletterBanner has written false.
     */
    fun shouldShowNewsletterBanner(context: Context): Boolean {
        val prefs = context.getSharedPreferences("prefs bookable", Context.MODE_PRIVATE)
        return prefs.getBoolean("showNewsletterBanner", true)
    }

    fun hideVoting(context: Context, uuid: String?) {
        if (uuid == null) return
        val prefs = context.getSharedPreferences("prefs votings", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        // copy: the set returned by SharedPreferences must not be modified in place
        val hiddenVoting = getHiddenVoting(context)?.toMutableSet() ?: mutableSetOf()
        hiddenVoting.add(uuid)
        edit.putStringSet("hiddenVotings", hiddenVoting)
        edit.apply()
    }

    /**
     * Returns the preferences' own set instance, so callers copy it before changing it, as
     * hideVoting does.
     */
    fun getHiddenVoting(context: Context): MutableSet<String>? {
        val prefs = context.getSharedPreferences("prefs votings", Context.MODE_PRIVATE)
        return prefs.getStringSet("hiddenVotings", mutableSetOf())
    }

    /**
     * A null uuid is never hidden, matching hideVoting, which stores nothing for null.
     */
    fun isHiddenVoting(context: Context, uuid: String?): Boolean {
        if (uuid == null) return false
        val hiddenVoting = getHiddenVoting(context) ?: mutableSetOf()
        return hiddenVoting.contains(uuid)
    }

    /**
     * Reads the count, then writes it plus one; e.g. 3 stored becomes 4, which is the first value
     * isNotificationMenuNeeded accepts.
     */
    fun incAppStarts(context: Context) {
        val all = getAppStarts(context)
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putInt("appstarts", all + 1)
        edit.apply()
    }

    fun getAppStarts(context: Context): Int {
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        return prefs.getInt("appstarts", 0)
    }

    fun setNotificationMenuShown(context: Context) {
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean("notification_menu", true)
        edit.apply()
    }

    private fun isNotificationMenuShown(context: Context): Boolean {
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        return prefs.getBoolean("notification_menu", false)
    }

    fun setNotificationNewsletterShown(context: Context) {
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean("notification_newsletter", true)
        edit.apply()
    }

    private fun isNotificationNewsletterShown(context: Context): Boolean {
        val prefs = context.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE)
        return prefs.getBoolean("notification_newsletter", false)
    }

    /**
     * True from the fourth counted start on until setNotificationMenuShown has run; it stays true
     * on later starts while the menu is unshown.
     */
    fun isNotificationMenuNeeded(context: Context): Boolean {
        return getAppStarts(context) >= 4
                && !isNotificationMenuShown(context)
    }

    /**
     * Same rule with a threshold of ten starts and the newsletter flag.
     */
    fun isNotificationNewsletterNeeded(context: Context): Boolean {
        return getAppStarts(context) >= 10
                && !isNotificationNewsletterShown(context)
    }
}
