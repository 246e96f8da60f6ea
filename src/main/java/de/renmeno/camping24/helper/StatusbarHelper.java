/*
 * Sets the activity's status bar colour from the stored place type.
 */
package de.renmeno.camping24.helper;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import de.renmeno.camping24.R;

public class StatusbarHelper {

    /**
     * Colours the status bar in the colour of the selected place type (camping or Stellplatz).
     */
    public static void setStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists only from API 21; on older devices the status bar keeps
        // its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself, or the colour set below is
            // not shown.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // When no place type is stored, this reads as camping.
            if (Preferences.isCampingSelected())
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.camping_statusbar));
            else
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.stellplatz_statusbar));
        }
    }
}
