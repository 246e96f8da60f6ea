package de.renmeno.camping24.helper;

/**
 * Android version names of API levels, for the support mail when Build.VERSION.RELEASE is
 * missing.
 */
public class APIConverter {

    private static final String[] VERSIONS = {
            "", "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3", "3.0", "3.1", "3.2",
            "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1",
            "9", "10", "11", "12", "12L", "13", "14", "15"};

    /**
     * For example 21 gives "5.0" and 28 gives "9"; unknown levels give "API <level>".
     */
    public static String convertAPILevel(int apiLevel) {
        if (apiLevel > 0 && apiLevel < VERSIONS.length)
            return VERSIONS[apiLevel];
        return "API " + apiLevel;
    }
}
