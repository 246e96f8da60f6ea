/*
 * Shows a series of panoramic photos one at a time in a VR panorama view, with back/next buttons,
 * an "image X of Y" label and a loading overlay. The intent extras supply the values that,
 * together with the current position, form each image's URL. Each load disables the buttons, runs
 * through an Rx subscription and re-enables them when the bitmap or an error arrives on the main
 * thread. A load still running when the activity pauses is cancelled and then restarted in
 * onResume.
 */
package de.renmeno.camping24

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener
import com.google.vr.sdk.widgets.pano.VrPanoramaView
import de.renmeno.camping24.helper.PicassoImageLoader
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.io.InputStream
import java.net.URL

class PanoramicActivity : AppCompatActivity() {
    private lateinit var loading: RelativeLayout
    private lateinit var panoramicView: VrPanoramaView
    private lateinit var txtBild: TextView
    private lateinit var btnWeiter: Button
    private lateinit var btnBack: Button

    /**
     * One-based index of the image shown; the button visibility in updateButtons keeps it between
     * 1 and imageCount.
     */
    var pos = 1
    private var subscription: Subscription? = null
    /**
     * Set only when onPause cancels a load that had not yet finished, so onResume knows to restart
     * it.
     */
    private var reloadOnResume = false
    private lateinit var imageLoader: PicassoImageLoader
    private lateinit var suchnummer: String
    private lateinit var evaid: String
    /**
     * With the default of 1, or when the extras carry 1, updateButtons hides both navigation
     * buttons.
     */
    private var imageCount = 1
    private var isCamping: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panoramic)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // finally change the color
            window.statusBarColor = getResources().getColor(R.color.camping_statusbar)
        }
        imageLoader = PicassoImageLoader()
        initToolbar()
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            suchnummer = extras.get("suchnummer") as String
            // Umlauts become two-letter forms, and two further single characters are mapped to UE
            // and OE, before the value goes into the image URL.
            evaid = (extras.get("evaid") as String).replace("Ä", "AE")
                .replace("Ö", "OE").replace("Ü", "UE").replace("\u0086", "UE").replace("\u0085", "OE")
            isCamping = extras.get("iscamping") as Boolean
            imageCount = extras.get("images") as Int
        }

        initUI()
        loadImage()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Returning false means the menu click is not reported as handled.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.actionFullscreen) {
                // display mode 2: fullscreen mono
                panoramicView.setDisplayMode(2)
            }
            false
        }
    }

    private fun initUI() {
        panoramicView = findViewById(R.id.panoramicView)
        panoramicView.setInfoButtonEnabled(false)
        panoramicView.setPureTouchTracking(true)
        panoramicView.setEventListener(object : VrPanoramaEventListener() {
            override fun onDisplayModeChanged(newDisplayMode: Int) {
                super.onDisplayModeChanged(newDisplayMode)
                // display mode 2: fullscreen mono
                if (newDisplayMode == 2) {
                    panoramicView.setPureTouchTracking(false)
                } else {
                    panoramicView.setPureTouchTracking(true)
                }
            }

        })
        panoramicView.setFullscreenButtonEnabled(false)
        panoramicView.setStereoModeButtonEnabled(false)
        loading = findViewById(R.id.loading)
        txtBild = findViewById(R.id.txtBild)
        btnWeiter = findViewById(R.id.btnWeiter)
        btnWeiter.setOnClickListener { nextImage() }
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener { prevImage() }

        // Needs the label and both buttons bound above, and runs before onCreate's first loadImage
        // so the counter shows at once.
        updateButtons()
    }

    /**
     * Reachable only while btnWeiter is visible, i.e. pos < imageCount, so pos never passes
     * imageCount.
     */
    private fun nextImage() {
        pos++
        updateButtons()
        loadImage()
    }

    private fun prevImage() {
        pos--
        updateButtons()
        loadImage()
    }

    /**
     * Example: pos 1 of 3 hides back and shows next; pos 3 of 3 shows back and hides next; 1 of 1
     * hides both.
     */
    private fun updateButtons() {
        txtBild.text = "Bild " + pos + " von " + imageCount
        txtBild.visibility = View.VISIBLE

        btnBack.visibility = View.VISIBLE
        btnWeiter.visibility = View.VISIBLE

        if (pos <= 1) btnBack.visibility = View.GONE
        if (pos >= imageCount) btnWeiter.visibility = View.GONE
    }

    /**
     * Disabling both buttons keeps pos from changing while a load is in flight.
     */
    private fun disableUi() {
        // show loading spinner and disable buttons
        loading.visibility = View.VISIBLE
        btnWeiter.isEnabled = false
        btnBack.isEnabled = false
    }

    private fun enableUi() {
        // hide loading spinner and enable buttons
        loading.visibility = View.GONE
        btnWeiter.isEnabled = true
        btnBack.isEnabled = true
    }

    private fun loadImage() {
        disableUi()

        if (subscription != null) {
            subscription = null
        }

        // Example: suchnummer "123", evaid "AB", pos 2 gives ".../images/123_AB_2018_2.jpg".
        var imageUrl = "https://panorama.cdn.example/images/" + suchnummer + "_" + evaid + "_2018_" + pos + ".jpg"

        //load image
        subscription = imageLoader.getBitmapLoadingObservable(this, imageUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmap -> onImageLoaded(bitmap) },
                { error -> onImageError(error) }
            )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun getImageObservable(url: String): Observable<Bitmap?> {
        return Observable.fromCallable {
            try {
                // Any exception, such as a network or cast failure, is turned into a null emission
                // rather than an Rx error.
                BitmapFactory.decodeStream(URL(url).content as InputStream)
            } catch (e: Exception) {
                null
            }
        }
    }


    private fun onImageError(error: Throwable?) {
        enableUi()
        Toast.makeText(
            this,
            "Das Bild konnte nicht geladen werden. Zur Anzeige der Bilder muss Ihr Gerät mit dem Internet verbunden sein. Bitte prüfen Sie Ihre Netzwerkeinstellungen bzw. den Empfang.",
            Toast.LENGTH_LONG
        ).show()
        Log.e("Image", "Error" + Log.getStackTraceString(error))
    }

    private fun onImageLoaded(image: Bitmap?) {
        enableUi()
        // The bitmap is passed as received, without a null check.
        panoramicView.loadImageFromBitmap(image, null)
    }

    override fun onPause() {
        super.onPause()
        // Copied to a local so the null check holds while the field may be reassigned.
        val s = subscription
        if (s != null) {
            if (!s.isUnsubscribed) {
                s.unsubscribe()
                // Only a subscription still running counts as an interrupted load; a finished one
                // is just dropped.
                reloadOnResume = true
            }
            subscription = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            // Cleared before reloading so a later resume does not start the same load again.
            reloadOnResume = false
            loadImage()
        }
    }
}
