/*
 * Drives the newsletter form on two screens: each check types an address into the screen's field,
 * clicks the shared subscribe button and reads the message of the dialog that answers. Invalid,
 * already registered and new addresses are tried in turn against the stub API held by the rule,
 * and the stub's signups map shows which source tag a new address was recorded with. With the stub
 * stopped, the failure text shows and the newsletter screen stays open. On the campcard, the name
 * typed in its first step is stored after a confirmed sign-up and absent after a failed one.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import de.renmeno.camping24.campcard.CampcardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Newsletter sign-up against PincampStubServer, from the newsletter screen and from the campcard's
 * newsletter step. bereits.angemeldet@beispiel.test is signed up in the server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiNewsletterTest {

    private static final String REGISTERED = "bereits.angemeldet@beispiel.test";
    /**
     * The four texts are compared whole with assertEquals, so any change to the wording of the
     * app's messages fails these tests.
     */
    private static final String THANKS = "Wir haben Dir zur Bestätigung eine E-Mail geschickt. Klicke auf den Button in der E-Mail, um Deine Anmeldung abzuschließen.";
    private static final String ALREADY = "Diese Email Adresse ist bereits für den Newsletter registriert.";
    private static final String INVALID = "Bitte geben Sie eine gültige Email-Adresse ein.";
    private static final String FAILED = "Es ist ein Fehler aufgetreten, bitte überprüfen Sie Ihre Eingabe oder versuchen Sie es später erneut.";

    /**
     * Each test gets a fresh stub from the rule; its stub field is read for the sign-ups it
     * recorded, or stopped in the WithoutServer tests so the requests fail.
     */
    @Rule
    public final AppTestSupport.StubApi api = new AppTestSupport.StubApi();

    /** Types the address, taps the subscribe button and returns the dialog that answers. */
    private static AlertDialog subscribe(Activity screen, int input, String address) {
        ((TextView) screen.findViewById(input)).setText(address);
        // Both screens use the same button id, so callers differ only in the id of the input
        // field.
        screen.findViewById(R.id.inputNewsletterSubscribe).performClick();
        AppTestSupport.settle();
        // getLatestDialog returns the most recently created dialog even after it is dismissed; the
        // isShowing check keeps a stale dialog from passing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String says(AlertDialog dialog) {
        // android.R.id.message is the standard id of the TextView in which an AlertDialog shows
        // its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newsletterScreen() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are live.
        NewsletterActivity screen = Robolectric.buildActivity(NewsletterActivity.class).setup().get();

        AlertDialog dialog = subscribe(screen, R.id.input, "kein-at-zeichen.test");
        assertEquals(INVALID, says(dialog));
        // Dismissing before the next try means that the next dialog read is the new one and not
        // this one.
        dialog.dismiss();

        dialog = subscribe(screen, R.id.input, REGISTERED);
        assertEquals(ALREADY, says(dialog));
        dialog.dismiss();

        dialog = subscribe(screen, R.id.input, "zelt@beispiel.camping");
        assertEquals(THANKS, says(dialog));
        dialog.dismiss();

        dialog = subscribe(screen, R.id.input, "neu.camper@beispiel.test");
        assertEquals(THANKS, says(dialog));
        // The signups map is keyed by address; its value is the source tag the screen sent, which
        // differs from the one the campcard step sends.
        assertEquals("ADAC_APP_2024_Menu", api.stub.signups().get("neu.camper@beispiel.test"));
        // Confirming the thanks dialog closes the newsletter screen, which shows up as
        // isFinishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newsletterScreenWithoutServer() {
        // The stub is stopped before the screen is built, so its one request fails.
        api.stub.stop();
        NewsletterActivity screen = Robolectric.buildActivity(NewsletterActivity.class).setup().get();
        assertEquals(FAILED, says(subscribe(screen, R.id.input, "neu.camper@beispiel.test")));
        assertFalse(screen.isFinishing());
    }

    /** The campcard's first step with a name, then its newsletter step. */
    private static CampcardActivity campcardNewsletterStep() {
        // Filling both name fields and clicking continue moves to the newsletter step, whose
        // address field is R.id.inputEmail.
        CampcardActivity campcard = Robolectric.buildActivity(CampcardActivity.class).setup().get();
        ((TextView) campcard.findViewById(R.id.inputVorname)).setText("Erika");
        ((TextView) campcard.findViewById(R.id.inputNachname)).setText("Mustermann");
        campcard.findViewById(R.id.inputNameContinue).performClick();
        return campcard;
    }

    @Test
    public void campcardStep() {
        CampcardActivity campcard = campcardNewsletterStep();

        // An address with an @ but nothing after it also gets the INVALID text.
        AlertDialog dialog = subscribe(campcard, R.id.inputEmail, "erika@");
        assertEquals(INVALID, says(dialog));
        dialog.dismiss();

        dialog = subscribe(campcard, R.id.inputEmail, REGISTERED);
        assertEquals(ALREADY, says(dialog));
        dialog.dismiss();

        dialog = subscribe(campcard, R.id.inputEmail, "erika@beispiel.camping");
        assertEquals(THANKS, says(dialog));
        dialog.dismiss();

        dialog = subscribe(campcard, R.id.inputEmail, "erika.mustermann@beispiel.test");
        assertEquals(THANKS, says(dialog));
        assertEquals("ADAC_APP_2024_CAMPCARD", api.stub.signups().get("erika.mustermann@beispiel.test"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        // After the positive button, the first and last name are stored joined by one space under
        // "prefs campcard name" in the "prefs" file.
        assertEquals("Erika Mustermann", campcard.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("prefs campcard name", null));
    }

    @Test
    public void campcardStepWithoutServer() {
        api.stub.stop();
        CampcardActivity campcard = campcardNewsletterStep();
        assertEquals(FAILED, says(subscribe(campcard, R.id.inputEmail, "erika.mustermann@beispiel.test")));
        // After a failed sign-up the key is absent, not just empty.
        assertFalse(campcard.getSharedPreferences("prefs", Context.MODE_PRIVATE).contains("prefs campcard name"));
    }
}
