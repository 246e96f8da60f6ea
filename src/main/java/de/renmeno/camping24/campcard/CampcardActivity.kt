/*
 * Collects a first and last name, draws it onto a card image and offers a newsletter sign-up. It
 * then stores the name and shows the finished card rotated to fill the screen, and from there the
 * toolbar menu shares the card as a PNG. Control moves from the name step (input_name) to the
 * newsletter step (input_newsletter) and ends in saveName, which stores the name under "prefs
 * campcard name". When that key already exists, onCreate skips both steps. initCampcard renders
 * into the shared bitmap toShow, which the save-and-share path later compresses, so a render must
 * happen before any send.
 */
package de.renmeno.camping24.campcard

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.google.android.material.textfield.TextInputEditText

import de.renmeno.camping24.AdacApp
import de.renmeno.camping24.R
import de.renmeno.camping24.helper.DisplayUtils
import de.renmeno.camping24.helper.Preferences
import de.renmeno.camping24.helper.Prefs

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.regex.Pattern

import retrofit2.adapter.rxjava.HttpException
import rx.Subscription
import rx.lang.kotlin.subscribeBy

class CampcardActivity : AppCompatActivity() {

    /**
     * Shared text style for the name drawn on the card, set once in onCreate (black serif, 20 dp
     * converted to pixels) before any render.
     */
    private val mPaint = Paint()
    /**
     * Holds the last rendered card, which each initCampcard call replaces and the share path
     * reads; reading it before the first render throws UninitializedPropertyAccessException.
     */
    private lateinit var toShow: Bitmap
    /**
     * Assigned in onCreate; the later !! dereferences rely on that having run first.
     */
    private var prefs: SharedPreferences? = null
    private var typeface: Typeface? = null
    /**
     * Keeps the pending newsletter request so that a new attempt or onDestroy can drop its
     * callbacks.
     */
    private var newsletterSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_campcard)
        AdacApp.from(this).firebaseTrack("view_campcard")

        initToolbar()

        findViewById<TextView>(R.id.datenschutzHint).movementMethod =
            LinkMovementMethod.getInstance()

        typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL)
        mPaint.color = Color.BLACK
        mPaint.textSize = DisplayUtils.convertDpToPixel(20f).toFloat()
        mPaint.typeface = typeface

        // Re-renders the card preview on every edit of either name field, joining first and last
        // name with one space, so the preview follows typing; each call decodes the card drawable
        // anew.
        val mTextEditorWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                initCampcard(
                    findViewById<TextInputEditText>(R.id.inputVorname).text.toString()
                        + " "
                        + findViewById<TextInputEditText>(R.id.inputNachname).text.toString()
                )
            }
        }

        findViewById<TextInputEditText>(R.id.inputVorname).addTextChangedListener(mTextEditorWatcher)
        findViewById<TextInputEditText>(R.id.inputNachname).addTextChangedListener(mTextEditorWatcher)

        // Both names must be non-blank to move on. The card is rendered once more, and then the
        // newsletter step and its buttons replace the name step.
        findViewById<Button>(R.id.inputNameContinue).setOnClickListener {
            if (findViewById<TextInputEditText>(R.id.inputVorname).text.isNullOrBlank()
                || findViewById<TextInputEditText>(R.id.inputNachname).text.isNullOrBlank()) {
                showError("Bitte geben Sie Ihren vollständigen Namen ein")
            } else{
            initCampcard(
                findViewById<TextInputEditText>(R.id.inputVorname).text.toString()
                        + " "
                        + findViewById<TextInputEditText>(R.id.inputNachname).text.toString()
            )
                findViewById<View>(R.id.input_newsletter).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.button_container).visibility = View.VISIBLE
                findViewById<View>(R.id.input_name).visibility = View.GONE
            }
        }

        // Skipping the newsletter goes straight to storing the name and showing the full card.
        findViewById<Button>(R.id.inputNewsletterContinue).setOnClickListener {
            findViewById<View>(R.id.input_newsletter).visibility = View.GONE
            findViewById<FrameLayout>(R.id.container).visibility = View.GONE
            saveName()
        }
        findViewById<Button>(R.id.inputNewsletterSubscribe).setOnClickListener {
            // The newsletter prompt is marked as shown before the address is checked, so an
            // invalid entry still counts as shown.
            Prefs.setNotificationNewsletterShown(this)
            val email:String = findViewById<TextInputEditText>(R.id.inputEmail).text.toString()
            if (isEmail(email)) {
                // Dropping any earlier request means only the latest attempt's result opens a
                // dialog.
                newsletterSubscription?.unsubscribe()
                newsletterSubscription = PincampServiceClient(this).subscribeNewsletter(
                    email,
                    "ADAC_APP_2024_CAMPCARD",
                )
                    .subscribeBy(
                        onSuccess = {
                            Log.e("Success", "")
                            if(it.status.equals("ok")){
                                // Only an exact, case-sensitive status of "ok" counts as success;
                                // any other status falls through to the generic error.
                                showSuccess()
                            }
                            else{
                                showError("Es ist ein Fehler aufgetreten, bitte überprüfen Sie Ihre Eingabe oder versuchen Sie es später erneut.")
                            }
                        },
                        onError = {
                            val error: HttpException? = it as? HttpException
                            if (error == null) {
                                // Any failure that is not an HttpException gets the generic
                                // message.
                                Log.e("Error", "")
                                showError("Es ist ein Fehler aufgetreten, bitte überprüfen Sie Ihre Eingabe oder versuchen Sie es später erneut.")
                            }
                            else {
                                error.code()
                                // Every HTTP error status, whatever its code, is reported as an
                                // address that is already registered.
                                showError("Diese Email Adresse ist bereits für den Newsletter registriert.")
                            }
                        }
                    )

            } else {
                showError("Bitte geben Sie eine gültige Email-Adresse ein.")
            }
        }

        // Whether the stored name exists, not what it holds, decides the layout. Without it, the
        // name step shows; with it, the menu is added and only the full card is visible, rotated
        // 90 degrees and scaled by the screen ratio from DisplayUtils.
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        if (!prefs!!.contains("prefs campcard name")) {
            findViewById<View>(R.id.input_name).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
            findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
        } else {
            findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.campcard_menu)

            findViewById<FrameLayout>(R.id.container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
            findViewById<ImageView>(R.id.imgCampcard).visibility = View.GONE
            findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE

            findViewById<ImageView>(R.id.imgCampcardFull).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgCampcardFull).rotation = 90f
            findViewById<ImageView>(R.id.imgCampcardFull).scaleX = DisplayUtils.getScreenRatio()
            findViewById<ImageView>(R.id.imgCampcardFull).scaleY = DisplayUtils.getScreenRatio()
        }

        // On Lollipop and later, the status bar takes camping_statusbar or stellplatz_statusbar
        // depending on Preferences.isCampingSelected().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Preferences.isCampingSelected()) {
                window.statusBarColor = resources.getColor(R.color.camping_statusbar)
            } else {
                window.statusBarColor = resources.getColor(R.color.stellplatz_statusbar)
            }
        }
    }

    fun isEmail(email: String): Boolean {
        val pattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$"
        val pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val mat = pat.matcher(email)
        return mat.matches()
    }

    /**
     * Shows a cancelable alert whose single OK button only closes it; the title defaults to
     * "Fehler".
     */
    private fun showError(message: String, title: String = "Fehler") {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)

        builder.setMessage(message)
        builder.setTitle(title)

        builder.setPositiveButton("OK", null)

        builder.setCancelable(true)
        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Confirms a successful sign-up. Only pressing OK moves on, hiding the remaining input views
     * and calling saveName; cancelling the dialog leaves the newsletter step open.
     */
    internal fun showSuccess() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)

        builder.setMessage("Wir haben Dir zur Bestätigung eine E-Mail geschickt. Klicke auf den Button in der E-Mail, um Deine Anmeldung abzuschließen.");
        builder.setTitle("Vielen Dank");

        builder.setPositiveButton("OK",
            { dialog, id ->
                findViewById<View>(R.id.input_newsletter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
                findViewById<FrameLayout>(R.id.container).visibility = View.GONE
                saveName()
            })

        builder.setCancelable(true); // zurücknehmen Vorgang
        val dialog = builder.create();

        dialog.show();
    }

    /**
     * The navigation icon goes through onBackPressed, so it also steps back from the newsletter
     * step to the name step. Returning false leaves the menu event unconsumed.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setOnMenuItemClickListener { item ->

            val id = item.itemId
            if (id == R.id.actionSend) {
                sendCampcard()
            }
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
    }

    /**
     * Unsubscribing stops a late newsletter response from opening a dialog on a destroyed
     * activity.
     */
    override fun onDestroy() {
        newsletterSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Re-renders the card from the stored name on every resume, so toShow is set before the user
     * can send it. With no stored name, it draws an empty string and leaves the bare card.
     */
    override fun onResume() {
        super.onResume()
        prefs?.let {
            it.getString("prefs campcard name", "")?.let { name -> initCampcard(name) }
        }
    }

    /**
     * Stores the name read from the two fields, not the last rendered string, and writes it in the
     * background via apply. It then adds the share menu and switches to the full-screen card, the
     * same layout onCreate sets up when a name is already stored.
     */
    private fun saveName() {
        AdacApp.from(this).firebaseTrack("activate_campcard")
        val campcardName =
            findViewById<TextInputEditText>(R.id.inputVorname).text.toString() + " " +
                    findViewById<TextInputEditText>(R.id.inputNachname).text.toString()
        val prefsE = prefs!!.edit()
        prefsE.putString("prefs campcard name", campcardName)
        prefsE.apply()


        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.campcard_menu)

        findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
        findViewById<ImageView>(R.id.imgCampcard).visibility = View.GONE
        findViewById<ImageView>(R.id.imgCampcardFull).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgCampcardFull).rotation = 90f
        findViewById<ImageView>(R.id.imgCampcardFull).scaleX = DisplayUtils.getScreenRatio()
        findViewById<ImageView>(R.id.imgCampcardFull).scaleY = DisplayUtils.getScreenRatio()
    }

    /**
     * Rasterises a drawable resource at its intrinsic size into a new ARGB_8888 bitmap. The
     * drawable needs a positive intrinsic width and height, because createBitmap rejects zero or
     * negative sizes.
     */
    private fun getBitmap(drawableRes: Int): Bitmap {
        val drawable = resources.getDrawable(drawableRes, null)
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Draws the card image, then the name in mPaint at 6.2% of the width from the left with its
     * baseline at 77% of the height. A name wider than half the card that contains a space
     * continues after the first space on a second line at 86%. Example: on a 1000 x 600 card, a
     * too-wide "Anna Maria Schmidt" becomes "Anna" at (62, 462) and "Maria Schmidt" at (62, 516).
     */
    private fun initCampcard(name: String) {
        val foreground = getBitmap(R.drawable.adac_pincamp_campcard_2024)
        val width = foreground.width
        val height = foreground.height
        // A fresh bitmap is allocated on every call, so the earlier toShow is replaced rather than
        // drawn over.
        toShow = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val imageCanvas = Canvas(toShow)

        imageCanvas.drawBitmap(foreground, 0f, 0f, null)
        // Names wider than half the card are split into two lines at the first space
        if (mPaint.measureText(name) > width / 2) {
            val pos = name.indexOf(" ")
            if (pos != -1) {
                imageCanvas.drawText(
                    name.substring(0, pos), (0.062 * width).toInt().toFloat(),
                    (0.77 * height).toInt().toFloat(), mPaint
                )
                imageCanvas.drawText(
                    name.substring(pos + 1, name.length),
                    (0.062 * width).toInt().toFloat(), (0.86 * height).toInt().toFloat(), mPaint
                )
            } else {
                imageCanvas.drawText(
                    name, (0.062 * width).toInt().toFloat(),
                    (0.77 * height).toInt().toFloat(), mPaint
                )
            }
        } else {
            imageCanvas.drawText(
                name, (0.062 * width).toInt().toFloat(),
                (0.77 * height).toInt().toFloat(), mPaint
            )
        }
        findViewById<ImageView>(R.id.imgCampcard).setImageBitmap(toShow)
        findViewById<ImageView>(R.id.imgCampcardFull).setImageBitmap(toShow)
        // The decoded card is recycled once it has been copied into toShow; toShow itself stays
        // alive for the image views and for sharing.
        foreground.recycle()
    }

    /**
     * Any exception from saving or from starting the share chooser, including the !! checks in
     * saveImageToStorage, ends in one generic error dialog.
     */
    fun sendCampcard() {
        try {
            saveCampcardAndSend()
        } catch (e: Exception) {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)

            builder.setMessage("Versenden der Campcard leider nicht möglich.")
            builder.setTitle("Fehler")

            builder.setPositiveButton("OK", null)

            builder.setCancelable(true)
            val dialog = builder.create()

            dialog.show()
        }
    }

    /**
     * Writes toShow to a PNG and offers it to any app that accepts an image send, granting the
     * receiver read access to the URI.
     */
    @Throws(IOException::class)
    private fun saveCampcardAndSend() {
        val imageUri: Uri =
            saveImageToStorage() //this opens a File and compresses(to stream) given bitmap image
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Campcard")
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Campcard versenden"))
    }

    /**
     * From Android Q on, each call inserts a new MediaStore entry named campcard.png under
     * Pictures; a null result from insert throws there, and sendCampcard handles it.
     */
    @Throws(IOException::class)
    private fun saveImageToStorage(): Uri {

        val imageOutStream: OutputStream?
        val uri: Uri

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // getting the contentResolver
            val contentResolver: ContentResolver? = contentResolver

            val contentValues: ContentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "campcard.png")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")

                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // returns the uri of the newly inserted image
            uri = (contentResolver!!.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ))!!
            imageOutStream = contentResolver.openOutputStream(uri);
        } else {
            // Below Q, a fixed file in the public Pictures folder is written, replacing the
            // previous campcard.png. It is shared through the app's FileProvider, as a file URI
            // in an intent throws from Android 7 on.
            val imagesDir: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString()
            val image = File(imagesDir, "campcard.png")
            uri = FileProvider.getUriForFile(this, "de.renmeno.camping24.fileprovider", image)
            imageOutStream = FileOutputStream(image)
        }
        // PNG is lossless, so the quality value of 100 is ignored. The finally block closes the
        // stream even when compression throws, before the URI is returned.
        try {
            toShow.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream);
        } finally {
            imageOutStream?.close()
        }
        return uri;
    }

    /**
     * Draws the given view on a white background into a bitmap of the view's current size; a view
     * that has not been laid out has a width or height of 0, which createBitmap rejects.
     */
    fun getScreenshot(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        c.drawColor(Color.WHITE)
        v.draw(c)
        return b;
    }

    /**
     * Back from the newsletter step returns to the name step; from any other state the activity
     * closes normally.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.input_newsletter).visibility == View.VISIBLE) {
            findViewById<View>(R.id.input_newsletter).visibility = View.GONE
            findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
            findViewById<View>(R.id.input_name).visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }
}
