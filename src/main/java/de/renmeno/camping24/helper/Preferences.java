package de.renmeno.camping24.helper;

import android.content.Context;
import android.content.SharedPreferences;

import de.renmeno.camping24.AdacApp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * App settings kept in SharedPreferences under the keys prepared in Constants: the selected place
 * type, the counters behind the rating dialog, the onboarding flag, the Drive account and the
 * search history. The methods without a Context use AdacApp.getContext(). The app-start counter
 * here is its own; Prefs keeps a separate one.
 */
public class Preferences {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int DEFAULT_DAYS_BEWERTUNG = 5;

    /**
     * Keys of the criteria files that only qualify another criterion (dates, price bounds,
     * season, "ignore empty"); they are not counted as criteria of their own.
     */
    private static final List<String> SUCHKRIT_DETAIL_KEYS = Arrays.asList(
            Constants.PREFS_SUCHKRIT_ZEIT_VON,
            Constants.PREFS_SUCHKRIT_ZEIT_BIS,
            Constants.PREFS_SUCHKRIT_PIN_ZEIT_VON,
            Constants.PREFS_SUCHKRIT_PIN_ZEIT_BIS,
            Constants.PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY,
            Constants.PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY_BEWERTUNG,
            Constants.PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY_BEWERTUNGC,
            Constants.PREFS_SUCHKRIT_VERGLEICHSPREIS_HS,
            Constants.PREFS_SUCHKRIT_VERGLEICHSPREIS_NS,
            Constants.PREFS_SUCHKRIT_VERGLEICHSPREIS_IGNORE_EMPTY,
            Constants.PREFS_SUCHKRIT_PREIS_VON,
            Constants.PREFS_SUCHKRIT_PREIS_BIS);

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /* place type */

    public static boolean isCampingSelected() {
        return prefs(AdacApp.getContext(), Constants.PREFS_PLATZART).getBoolean(Constants.PREFS_PLATZART_CAMPING, true);
    }

    public static boolean isStellSelected() {
        return !isCampingSelected();
    }

    public static void setPlatzart(AdacApp.Platzart platzart) {
        prefs(AdacApp.getContext(), Constants.PREFS_PLATZART).edit()
                .putBoolean(Constants.PREFS_PLATZART_CAMPING, platzart == AdacApp.Platzart.CAMPING_PLATZ).commit();
    }

    /* search criteria */

    /**
     * Number of active search criteria of the selected place type: criteria switched on, a dog
     * choice other than "egal" (1), ratings and scores above 0. Detail keys such as dates and price
     * bounds count with their criterion, not on their own.
     */
    public static int getBadgeCount() {
        String file = isCampingSelected() ? Constants.PREFS_SUCHKRIT : Constants.PREFS_SUCHKRIT_STELL;
        int count = 0;
        for (Map.Entry<String, ?> entry : prefs(AdacApp.getContext(), file).getAll().entrySet()) {
            if (SUCHKRIT_DETAIL_KEYS.contains(entry.getKey()))
                continue;
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                if ((Boolean) value)
                    count++;
            } else if (entry.getKey().startsWith(Constants.PREFS_SUCHKRIT_AUSSTATTUNG_HUNDENEU)) {
                if (value instanceof Integer && (Integer) value != 1)
                    count++;
            } else if (value instanceof Integer) {
                if ((Integer) value > 0)
                    count++;
            } else if (value instanceof Float) {
                if ((Float) value > 0)
                    count++;
            }
        }
        return count;
    }

    public static boolean isSuchkritSet() {
        return getBadgeCount() > 0;
    }

    /**
     * Forgets the last search (its steps, selection and text).
     */
    public static void clearSearchHist() {
        prefs(AdacApp.getContext(), Constants.PREFS_SUCHE).edit()
                .remove(Constants.PREFS_SUCHE_HIST_POS)
                .remove(Constants.PREFS_SUCHE_HIST_SELECTION)
                .remove(Constants.PREFS_SUCHE_HIST_LAND)
                .remove(Constants.PREFS_SUCHE_HIST_REGION)
                .remove(Constants.PREFS_SUCHE_HIST_ORT)
                .remove(Constants.PREFS_SUCHE_HIST_TEXT)
                .remove(Constants.PREFS_SUCHE_HIST_CURRENT)
                .commit();
    }

    /* counters for the rating dialog */

    /**
     * Counts one app start. The first start also sets the first-start mark for getDaysOfUse.
     */
    public static void incAppStarts(Context context) {
        SharedPreferences prefs = prefs(context, Constants.PREFS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Constants.PREFS_STARTS, prefs.getInt(Constants.PREFS_STARTS, 0) + 1);
        if (!prefs.contains(Constants.PREFS_FIRST_START))
            editor.putLong(Constants.PREFS_FIRST_START, System.currentTimeMillis());
        editor.commit();
    }

    public static int getAppStarts(Context context) {
        return prefs(context, Constants.PREFS).getInt(Constants.PREFS_STARTS, 0);
    }

    /**
     * Sets the first-start mark to now, so the days of use count again from today.
     */
    public static void saveFirstStart(Context context) {
        prefs(context, Constants.PREFS).edit().putLong(Constants.PREFS_FIRST_START, System.currentTimeMillis()).commit();
    }

    /**
     * Whole days since the first-start mark (0 when there is none).
     */
    public static int getDaysOfUse(Context context) {
        long firstStart = prefs(context, Constants.PREFS).getLong(Constants.PREFS_FIRST_START, System.currentTimeMillis());
        return (int) ((System.currentTimeMillis() - firstStart) / DAY_MILLIS);
    }

    public static void incPlacesShown(Context context) {
        SharedPreferences prefs = prefs(context, Constants.PREFS);
        prefs.edit().putInt(Constants.PREFS_PLACES_SHOWN, prefs.getInt(Constants.PREFS_PLACES_SHOWN, 0) + 1).commit();
    }

    public static int getPlacesShown(Context context) {
        return prefs(context, Constants.PREFS).getInt(Constants.PREFS_PLACES_SHOWN, 0);
    }

    public static boolean wasVotingDialogShown(Context context) {
        return prefs(context, Constants.PREFS).getBoolean(Constants.PREFS_VOTINGDIALOG_SHOWN, false);
    }

    public static void setVotingDialogShown(Context context) {
        prefs(context, Constants.PREFS).edit().putBoolean(Constants.PREFS_VOTINGDIALOG_SHOWN, true).commit();
    }

    /**
     * Days of use after which the rating dialog may be shown.
     */
    public static int showBewertungsDialogAfter(Context context) {
        return prefs(context, Constants.PREFS).getInt(Constants.PREFS_DAYS_BEWERTUNG, DEFAULT_DAYS_BEWERTUNG);
    }

    public static void setBewertungsDialogAfter(Context context, int days) {
        prefs(context, Constants.PREFS).edit().putInt(Constants.PREFS_DAYS_BEWERTUNG, days).commit();
    }

    /* onboarding */

    public static boolean isOnboardingShown(Context context) {
        return prefs(context, Constants.PREFS_ONBOARDING).getBoolean(Constants.PREFS_ONBOARDING_SHOWN, false);
    }

    public static void setOnboardingShown(Context context) {
        prefs(context, Constants.PREFS_ONBOARDING).edit().putBoolean(Constants.PREFS_ONBOARDING_SHOWN, true).commit();
    }

    /* Google Drive account */

    /**
     * The account used for the Drive sync, "" when none is set.
     */
    public static String getDriveAccount() {
        return prefs(AdacApp.getContext(), Constants.PREFS_DRIVE).getString(Constants.PREFS_DRIVE_ACCOUNT_NAME, "");
    }

    public static void setDriveAccount(String accountName) {
        prefs(AdacApp.getContext(), Constants.PREFS_DRIVE).edit().putString(Constants.PREFS_DRIVE_ACCOUNT_NAME, accountName).commit();
    }

    public static void resetGoogleDrive() {
        prefs(AdacApp.getContext(), Constants.PREFS_DRIVE).edit().remove(Constants.PREFS_DRIVE_ACCOUNT_NAME).commit();
    }
}
