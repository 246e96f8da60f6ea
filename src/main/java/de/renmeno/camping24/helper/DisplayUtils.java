package de.renmeno.camping24.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions with the screen density of the device.
 */
public class DisplayUtils {

    public static int convertDpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int convertPixelsToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Screen height divided by screen width (about 1.8 on a phone held upright).
     */
    public static float getScreenRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (float) metrics.heightPixels / metrics.widthPixels;
    }
}
