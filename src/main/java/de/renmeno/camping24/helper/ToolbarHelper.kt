/*
 * Colours the toolbar and, from API 21, the status bar, picking the camping colours when isCamping
 * is true and the stellplatz resources otherwise.
 */
package de.renmeno.camping24.helper

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar

import de.renmeno.camping24.R

class ToolbarHelper {

    fun setToolbarColor(isCamping : Boolean, toolbar: Toolbar, window: Window, resources: Resources) {
        if (isCamping) {
            if (Build.VERSION.SDK_INT >= 21) {
                // The window only paints a custom status bar colour while this flag is set, so it
                // must be added before statusBarColor is assigned.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = resources.getColor(R.color.camping_statusbar)
            }

            // The camping toolbar colour is a literal here, while the other branch reads a colour
            // resource.
            toolbar.setBackgroundColor(Color.parseColor("#4282C9"))
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = resources.getColor(R.color.stellplatz_statusbar)
            }

            toolbar.setBackgroundColor(resources.getColor(R.color.stellplatz))
        }
    }
}
