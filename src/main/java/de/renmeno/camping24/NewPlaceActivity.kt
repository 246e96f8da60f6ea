/*
 * Collects details of a new place from a data-bound form and hands them to an email app as an
 * HTML-formatted message. Setup binds the layout to a NewPlaceVM, then wires up the toolbar, the
 * send button and the GPS toggle. Turning the toggle on starts an asynchronous location lookup
 * whose callback stores the fix in userLocation. sendNewPlace later reads that field together with
 * every form field, so coordinates appear only if a fix arrived before sending.
 */
package de.renmeno.camping24

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import de.renmeno.camping24.databinding.NewPlaceBinding
import de.renmeno.camping24.helper.APIConverter
import de.renmeno.camping24.helper.MyLocation
import de.renmeno.camping24.helper.Preferences
import de.renmeno.camping24.helper.Utils
import de.renmeno.camping24.vm.NewPlaceVM

class NewPlaceActivity : AppCompatActivity() {
    private lateinit var binding: NewPlaceBinding
    /**
     * Holds the last fix from useLocation; 0.0/0.0 doubles as "no fix yet", which sendNewPlace
     * checks before reporting coordinates.
     */
    private var userLocation = LatLng(0.0, 0.0)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewBinding()
    }

    private fun initViewBinding() {
        // The view model is assigned to binding.vm, which sendNewPlace reads to choose between
        // Campingplatz and Stellplatz.
        val newPlaceVM = ViewModelProviders.of(this).get(NewPlaceVM::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newplace)
        binding.vm = newPlaceVM
        // initUI must run after binding is assigned, because it dereferences the lateinit field.
        initUI()
    }

    private fun initUI() {
        // statusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar; the colour follows the camping choice stored in Preferences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Preferences.isCampingSelected()) {
                window.statusBarColor = resources.getColor(R.color.camping_statusbar)
            } else {
                window.statusBarColor = resources.getColor(R.color.stellplatz_statusbar)
            }
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.btnSend.setOnClickListener { sendNewPlace() }
        // Fires on both checking and unchecking; useLocation itself ignores the unchecked state.
        binding.togGps.setOnCheckedChangeListener { buttonView, isChecked -> useLocation() }
    }

    /**
     * Starts a lookup only when the toggle is on and both fine and coarse location permissions are
     * already granted; it never requests them, so without them gps stays "Keine Angabe".
     * Unchecking does not clear userLocation; the toggle check in sendNewPlace hides it instead.
     */
    private fun useLocation() {
        if (binding.togGps.isChecked) {
            if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    application,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val locationResult: MyLocation.LocationResult = object : MyLocation.LocationResult() {
                    // Runs later, when MyLocation delivers a result; a null location keeps the
                    // previous value. Each toggle-on starts a new lookup, and whichever callback
                    // runs last wins.
                    override fun gotLocation(location: Location?) {
                        if (location != null) userLocation = LatLng(
                            location.latitude,
                            location.longitude
                        )
                    }
                }
                val myLocation = MyLocation()
                myLocation.getLocation(AdacApp.getContext(), locationResult)
            }
        }
    }

    /**
     * message/rfc822 limits the chooser to email-capable apps. Every free-text field falls back to
     * "Keine Angabe" when it is blank or whitespace only; for example, a name of "   " is reported
     * as Keine Angabe.
     */
    private fun sendNewPlace() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Neuer Campingplatz (Android, 1.0.2, 2024)")
        // The SDK level is converted through APIConverter only when RELEASE is null.
        val osVersion = if (Build.VERSION.RELEASE != null) Build.VERSION.RELEASE else APIConverter.convertAPILevel(
            Build.VERSION.SDK_INT)
        val name =
            if (binding.name.text.toString().isBlank()) "Keine Angabe" else binding.name.text.toString()
        val adress = if (binding.adresse.text.toString()
                .isBlank()
        ) "Keine Angabe" else binding.adresse.text.toString()
        val location =
            if (binding.ort.text.toString().isBlank()) "Keine Angabe" else binding.ort.text.toString()
        val country =
            if (binding.land.text.toString().isBlank()) "Keine Angabe" else binding.land.text.toString()
        val places =
            if (binding.anzahl.text.toString().isBlank()) "Keine Angabe" else binding.anzahl.text.toString()
        val email =
            if (binding.email.text.toString().isBlank()) "Keine Angabe" else binding.email.text.toString()
        val tel =
            if (binding.telefon.text.toString().isBlank()) "Keine Angabe" else binding.telefon.text.toString()
        val message =
            if (binding.info.text.toString().isBlank()) "Keine Angabe" else binding.info.text.toString()
        // Example: toggle on with fix 48.1/11.5 gives "48.1,11.5"; toggle off, no fix yet, or
        // either coordinate exactly 0.0 gives Keine Angabe.
        val gps =
            if (!binding.togGps.isChecked || userLocation.latitude == 0.0 || userLocation.longitude == 0.0) "Keine Angabe" else userLocation.latitude
                .toString() + "," + userLocation.longitude
        val wc = if (binding.togSani.isChecked) "Ja" else "Nein"
        val versorgung = if (binding.togVersorgung.isChecked) "Ja" else "Nein"
        val baden = if (binding.togBaden.isChecked) "Ja" else "Nein"
        val mail = if (binding.togKontakt.isChecked) "Ja" else "Nein"
        // Falls back to Stellplatz when no view model is bound or campingSelected is false.
        val typ =
            if (binding.vm != null && binding.vm!!.campingSelected) "Campingplatz" else "Stellplatz"
        // User-entered values go through htmlEncode, so characters like < or & appear literally
        // instead of being read as markup by Html.fromHtml. typ, gps and the Ja/Nein flags are
        // built only from fixed text and numbers and are inserted as they are.
        val msg = "Platzdetails:<br>" +
                "<br>Platzart: $typ" +
                "<br>Name: ${TextUtils.htmlEncode(name)}" +
                "<br>Adresse: ${TextUtils.htmlEncode(adress)}" +
                "<br>Ort: ${TextUtils.htmlEncode(location)}" +
                "<br>Land: ${TextUtils.htmlEncode(country)}" +
                "<br>Anzahl der Stellplätze: ${TextUtils.htmlEncode(places)}" +
                "<br>E-Mailadresse des Platzes: ${TextUtils.htmlEncode(email)}" +
                "<br>Telefonnummeer: ${TextUtils.htmlEncode(tel)}" +
                "<br>GPS-Koordinaten: $gps" +
                "<br>Sanitärgebäude: $wc" +
                "<br>Versorgung: $versorgung" +
                "<br>Bademöglichkeit: $baden" +
                "<br>Mail-Kontakt: $mail" +
                "<br>" +
                "<br>" +
                "<br>Nachricht:" +
                "<br>" + TextUtils.htmlEncode(message) +
                "<br>" +
                "<br>" +
                "<br>" +
                "<div style=\"color:#666666;\"><hr>" +
                "<br>Folgende Daten helfen uns beim Support:" +
                "<br>App Version: 2024, 1.0.2" +
                "<br>" +
                "Gerät: " + Utils.getDeviceName() + "<br>" +
                "Betriebssystem: Android " + osVersion +
                "</div>"
        Log.e("EMAIL message", "M:$msg")
        // Html.fromHtml turns the br, hr and div markup into styled text, so receiving apps get
        // line breaks rather than raw tags.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("places@support.example"))
        try {
            // If no app can handle the chooser, the ActivityNotFoundException is caught and the
            // method simply returns.
            startActivity(Intent.createChooser(intent, "Neuen Platz melden"))
        } catch (ex: ActivityNotFoundException) {
        }
    }

    /**
     * Hides the soft keyboard before leaving so it does not stay open over the previous screen;
     * toolbar navigation also routes here.
     */
    override fun onBackPressed() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.rootView.windowToken, 0)
        super.onBackPressed()
    }
}
