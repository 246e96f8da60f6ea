/*
 * Signs the user up for a newsletter by email. The address is first checked locally with a regular
 * expression, then sent through PincampServiceClient as an Rx request whose outcome is shown in an
 * alert dialog. The pending request's Subscription is kept in a field so that a new click or
 * onDestroy can cancel it. A successful sign-up shows a dialog that closes the activity once it is
 * dismissed.
 */
package de.renmeno.camping24

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.renmeno.camping24.campcard.PincampServiceClient
import de.renmeno.camping24.helper.Prefs
import retrofit2.adapter.rxjava.HttpException
import rx.Subscription
import rx.lang.kotlin.subscribeBy
import java.util.regex.Pattern

class NewsletterActivity : AppCompatActivity() {
    private var newsletterSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded on every onCreate, including recreation after a configuration change.
        Prefs.setNotificationNewsletterShown(this)
        setContentView(R.layout.activity_newsletter)
        // Makes links inside the privacy text clickable.
        findViewById<TextView>(R.id.datenschutz).movementMethod = LinkMovementMethod.getInstance()
        val input = findViewById<EditText>(R.id.input)
        findViewById<Button>(R.id.inputNewsletterSubscribe).setOnClickListener {
            val text = input.text.toString()
            if (isEmail(text)) {
                val pincampServiceClient = PincampServiceClient(this)
                val rxRequest = pincampServiceClient.subscribeNewsletter(text, "ADAC_APP_2024_Menu")
                // Cancels any earlier request still pending, so only the latest click's result
                // opens a dialog.
                newsletterSubscription?.unsubscribe()
                newsletterSubscription = rxRequest.subscribeBy(
                    onSuccess = { response ->
                        Log.e("Success", "")
                        if (response.status.equals("ok")) {
                            // A response counts as success only when status equals "ok"; any other
                            // status gets the generic error.
                            showSuccess()
                        } else {
                            showError("Es ist ein Fehler aufgetreten, bitte überprüfen Sie Ihre Eingabe oder versuchen Sie es später erneut.")
                        }
                    },
                    onError = {
                        if (it is HttpException) {
                            val errorCode = it.code()
                            // Every HttpException is reported as an already registered address
                            // regardless of its status code; other failures fall through to the
                            // generic message.
                            showError("Diese Email Adresse ist bereits für den Newsletter registriert.")
                        } else {
                            Log.e("Error", "")
                            showError("Es ist ein Fehler aufgetreten, bitte überprüfen Sie Ihre Eingabe oder versuchen Sie es später erneut.")
                        }
                    })
            } else {
                showError("Bitte geben Sie eine gültige Email-Adresse ein.")
            }
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        // Stops pending callbacks from showing dialogs after the activity is gone.
        newsletterSubscription?.unsubscribe()
        super.onDestroy()
    }

    fun isEmail(email: String): Boolean {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE).matcher(email).matches()
    }


    /**
     * Title defaults to Fehler; the OK button only closes the dialog and leaves the form open for
     * another try.
     */
    private fun showError(message: String, title: String = "Fehler") {
        val b = AlertDialog.Builder(this, R.style.AlertDialogCustom)
        b.setMessage(message)
        b.setTitle(title)
        b.setPositiveButton("OK", null)
        b.setCancelable(true)
        b.create().show()
    }

    internal fun showSuccess() {
        val b = AlertDialog.Builder(this, R.style.AlertDialogCustom)
        b.setMessage("Wir haben Dir zur Bestätigung eine E-Mail geschickt. Klicke auf den Button in der E-Mail, um Deine Anmeldung abzuschließen.")
        b.setTitle("Vielen Dank")
        b.setPositiveButton("OK", { _, _ -> })
        // OK, back and an outside tap all dismiss the dialog, and every dismissal finishes the
        // activity.
        b.setOnDismissListener { finish()}
        b.setCancelable(true)
        b.create().show()
    }
}
