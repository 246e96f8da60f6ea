package de.renmeno.camping24.helper;

import android.os.Build;

public class Utils {

    /**
     * Maker and model of the device, e.g. "Samsung SM-G991B"; the model alone when it already
     * starts with the maker's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            return capitalize(model);
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty())
            return "";
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
