/*
 * Shows a static info layout below a toolbar whose navigation icon triggers the normal back
 * behaviour. On Lollipop and later it tints the status bar with the camping or Stellplatz colour
 * chosen from Preferences, the same way the gallery screen does.
 */
package de.renmeno.camping24.activities

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.renmeno.camping24.R
import de.renmeno.camping24.helper.Preferences

class PincampInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pincamp_info)

        initToolbar()

        // statusBarColor only exists from API 21, so older devices keep the theme's default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Check if its lollipop or later
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Preferences.isCampingSelected())
                window.statusBarColor = resources.getColor(R.color.camping_statusbar)
            else {
                window.statusBarColor = resources.getColor(R.color.stellplatz_statusbar)
            }
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

}
