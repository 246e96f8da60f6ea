/*
 * Drives the new-place form as a user reaches it and checks the mail it hands to the system. Each
 * test starts the app fresh, walks from Home's drawer into the form, and then works its views
 * through click(), which lets queued work run before anything is asserted. gpsOnWithAFix() sets up
 * location permission, an enabled GPS provider and one simulated fix. The send tests read the mail
 * intent out of the chooser and look for one "Label: value" line per field.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

/** "Neuen Platz melden" from Home's drawer: the data-bound form and its mail. */
@RunWith(RobolectricTestRunner.class)
public class NewPlaceTest {

    /**
     * Opened in setUp and closed in tearDown, so the static mock of Play Services never leaks into
     * the next test.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    private NewPlaceActivity form;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // Row 9 of Home's drawer is the entry that starts the form; next() then returns that
        // started activity as the form.
        DrawerTest.clickRow(home, 9);
        form = AppTestSupport.next(home);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    /**
     * Settling after the click runs whatever the click posted, so the following assertions see the
     * updated views.
     */
    private void click(int id) {
        form.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void stellToggleRecoloursTheButtons() {
        // Stell and Camping act as a pair: selecting one gives it the highlight colour and visible
        // underline, and greys the other.
        click(R.id.btnStell);
        assertEquals(Color.parseColor("#03927F"), ((Button) form.findViewById(R.id.btnStell)).getCurrentTextColor());
        assertEquals(Color.parseColor("#aaaaaa"), ((Button) form.findViewById(R.id.btnCamping)).getCurrentTextColor());
        assertEquals(View.VISIBLE, form.findViewById(R.id.stellplatz_underline).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.camping_underline).getVisibility());
    }

    /** Allows the location, switches the form's GPS toggle on and sends a fix at 50.25, 6.5. */
    private void gpsOnWithAFix() {
        // Permissions and the enabled provider are put in place before the toggle is clicked, so
        // the form finds location allowed when it turns GPS on.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(R.id.togGps);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.25);
        fix.setLongitude(6.5);
        // The fix is simulated only after the toggle, so it reaches the listener the toggle
        // registered; settling delivers it to the form.
        shadowOf(lm).simulateLocation(fix);
        AppTestSupport.settle();
    }

    @Test
    public void sendMailsTheEnteredValuesAndThePosition() {
        ((EditText) form.findViewById(R.id.name)).setText("Waldcamp Eifel");
        ((EditText) form.findViewById(R.id.ort)).setText("Gerolstein");
        // Only the sanitary toggle is switched; Stell is never clicked, so the body should name
        // the camping place type.
        click(R.id.togSani);
        gpsOnWithAFix();

        click(R.id.btnSend);
        // The send button starts a chooser, and the real mail intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("places@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Platzart: Campingplatz"));
        assertTrue(body, body.contains("Name: Waldcamp Eifel"));
        assertTrue(body, body.contains("Ort: Gerolstein"));
        // No address was typed, so that field should fall back to the "Keine Angabe" placeholder.
        assertTrue(body, body.contains("Adresse: Keine Angabe"));
        assertTrue(body, body.contains("Sanitärgebäude: Ja"));
        // Latitude and longitude are joined by a bare comma, so the fix 50.25, 6.5 should appear
        // as "50.25,6.5".
        assertTrue(body, body.contains("GPS-Koordinaten: 50.25,6.5"));
    }

    @Test
    public void sendLeavesOutThePositionSwitchedOffAndKeepsMarkupCharactersAsText() {
        ((EditText) form.findViewById(R.id.name)).setText("Camp <Sonne> & See");
        gpsOnWithAFix();
        // A second click switches GPS off again after a fix has arrived, so the sent body must
        // drop the position that was already known.
        click(R.id.togGps);

        click(R.id.btnSend);
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The angle brackets and ampersand must come through as typed, showing that the name is
        // not read as markup on its way into the body.
        assertTrue(body, body.contains("Name: Camp <Sonne> & See"));
        assertTrue(body, body.contains("GPS-Koordinaten: Keine Angabe"));
    }
}
