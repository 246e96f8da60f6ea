/*
 * Opens the detail screen of sample places through DetailTestSupport's open helper and checks what
 * it shows and what its buttons start. Started activities are read back as intents, and snackbars,
 * toasts, popups and dialogs are read through the shared helpers and Robolectric shadows. A static
 * Mockito mock of GooglePlayServicesUtil is created before each test and closed after it.
 * Favourites and notes are kept in the "prefs favoriten new" preferences, keyed by the place's
 * evaid. What the navigation button does depends on which navigation packages are installed, and
 * the banner test starts its own stub server and points the API host at it through a system
 * property.
 */
package de.renmeno.camping24.activities;

import static de.renmeno.camping24.activities.DetailTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.AppTestSupport;
import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.MapsFullActivity;
import de.renmeno.camping24.NewsletterActivity;
import de.renmeno.camping24.NoticeActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.ApiHost;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.stubs.PincampStubServer;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.VotingAccount;

/** The detail screen of a camping place, opened as Home opens it, on the sample places. */
@RunWith(RobolectricTestRunner.class)
public class CampingPlatzActivityTest {

    /**
     * Holds the static mock that DetailTestSupport.setUp creates; Mockito static mocks are bound
     * to the thread and must be closed, or the next test's static mock of the same class fails.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;

    @Before
    public void setUp() {
        playServices = DetailTestSupport.setUp();
    }

    @After
    public void tearDown() {
        DetailTestSupport.tearDown(playServices);
    }

    @Test
    public void sectionsShowThePlaceFromItsColumns() {
        // every sample place opens with all its sections, down to the last one
        for (int evaid = 1001; evaid <= 1007; evaid++) {
            CampingPlatzActivity p = open(CampingPlatzActivity.class, evaid, "C" + evaid);
            // The expected title comes from the database adapter's name column, the same data the
            // screen shows.
            assertEquals(AdacApp.getDbAdapter().getCampingPlatz("C" + evaid).getValue("name"), text(p, R.id.txt_title2));
            assertEquals("Boule", text(p, R.id.txt_pict_boule));
        }
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        assertEquals("Werraweg 1", text(a, R.id.txt_adr_strasse));
        assertEquals("99817 Eisenach", text(a, R.id.txt_adr_plz_ort));
        assertEquals("Deutschland, Thüringen", text(a, R.id.txt_adr_land_region));
        assertEquals("01.04. - 31.10.", text(a, R.id.txt_det_betriebszeit));
        assertEquals("Ebenes Wiesengelände direkt an der Werra.", text(a, R.id.txt_det_tipp));
        assertEquals(View.VISIBLE, a.findViewById(R.id.preis_layout).getVisibility());
        assertTrue(text(a, R.id.txt_det_campcard).contains("CampCard-Preis 18 €"));
        // The ratings are floats, compared within 0.01.
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.ratingSani)).getRating(), 0.01f);
        assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.ratingVersorgung)).getRating(), 0.01f);
        // pictograms: label, on/off look, popup text
        assertEquals(a.getString(R.string.pict_lage), text(a, R.id.txt_pict_lage));
        // Strike-through is the off look: the paint flags are masked with STRIKE_THRU_TEXT_FLAG.
        assertTrue((((TextView) a.findViewById(R.id.txt_pict_ruhe)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(a.getString(R.string.pict_lage_1), popupOnTouch(a.findViewById(R.id.txt_pict_lage)));
        // the CampCard badge jumps to the prices
        a.findViewById(R.id.btn_campcard).performClick();
        int top = a.findViewById(R.id.sep_preise).getTop();
        // Requiring top > 0 rules out a match where both values are zero and the screen never
        // scrolled.
        assertTrue(top > 0);
        assertEquals(top, ((NestedScrollView) a.findViewById(R.id.scroll_container)).getScrollY());

        // a place without any price data hides the price section; its CampCard badge explains
        CampingPlatzActivity b = open(CampingPlatzActivity.class, 1007, "C1007");
        assertEquals(View.GONE, b.findViewById(R.id.sep_preise).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.preis_layout).getVisibility());
        assertEquals(b.getString(R.string.campcard_kein_rabatt), popupOnTouch(b.findViewById(R.id.btn_campcard)));
    }

    @Test
    public void starAddsAndRemovesTheFavouriteWithItsBookkeeping() {
        // The syncer is a static on HomeActivity, replaced by a mock so that its sync calls can be
        // counted without running real syncing.
        HomeActivity.mSyncer = Mockito.mock(AppdataPreferencesSyncer.class);
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1003, "C1003");

        a.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        // The favourite is stored under its evaid as key, and the stored value contains the evaid
        // again.
        assertTrue(prefs("prefs favoriten new").getString("1003", "").contains("1003"));
        assertEquals("Zu Favoriten hinzugefügt", snackbar(a));
        assertNotNull(AppdataPreferencesSyncer.mLastLocalModifiedTime);
        assertNotNull(VotingAccount.loadLastModified(a));
        assertTrue(prefs("prefs").getBoolean("prefs reload favoriten", false));
        Mockito.verify(HomeActivity.mSyncer).sync();

        // The "prefs" file is cleared between the clicks, so a reload flag found after the second
        // click must have been set by the removal.
        prefs("prefs").edit().clear().commit();
        a.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        assertFalse(prefs("prefs favoriten new").contains("1003"));
        // Removal sets the "prefs favoriten sync empty" flag in the favourites file.
        assertTrue(prefs("prefs favoriten new").getBoolean("prefs favoriten sync empty", false));
        assertTrue(prefs("prefs").getBoolean("prefs reload favoriten", false));
        // Mockito counts calls over the whole test, so two calls means one sync per click.
        Mockito.verify(HomeActivity.mSyncer, Mockito.times(2)).sync();
    }

    @Test
    public void noteShowsUnderItsHeaderOpensTheEditorAndGoesWithTheFavourite() {
        // A favourite with a note is stored as JSON under its evaid before the screen opens, so
        // the note row has text to show.
        prefs("prefs favoriten new").edit().putString("1001", "{\"evaID\":1001,\"isCamping\":true,\"notiz\":\"Platz 12 am Fluss\"}").commit();
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        assertEquals("Platz 12 am Fluss", text(a, R.id.txt_notice));

        a.findViewById(R.id.layout_notice).performClick();
        Intent notice = next(a);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The editor gets the evaid as a string title and the isCamping flag.
        assertEquals("1001", notice.getStringExtra("extra notice title"));
        assertTrue(notice.getBooleanExtra("isCamping", false));

        // removing a favourite with a note asks first
        a.findViewById(R.id.btn_favorite).performClick();
        // With a note present, the click opens an AlertDialog and the favourite stays until the
        // positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(prefs("prefs favoriten new").contains("1001"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs("prefs favoriten new").contains("1001"));
        // After removal the note row falls back to the hint text.
        assertEquals(a.getString(R.string.notiz_hinweis), text(a, R.id.txt_notice));
    }

    @Test
    public void mapNearbyAndNavigationButtons() {
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        a.findViewById(R.id.btn_map).performClick();
        Intent map = next(a);
        assertEquals(MapsFullActivity.class.getName(), map.getComponent().getClassName());
        // Coordinates are doubles, compared within 1e-9.
        assertEquals(50.98, map.getDoubleExtra("extra pos lat", 0), 1e-9);
        assertEquals("Camping Am Werratal", map.getStringExtra("extra map title"));

        a.findViewById(R.id.btn_near).performClick();
        Intent near = next(a);
        assertEquals(NearActivity.class.getName(), near.getComponent().getClassName());
        assertEquals(1001, near.getIntExtra("extra evaid", 0));
        assertEquals(10.32, near.getDoubleExtra("extra pos lng", 0), 1e-9);

        // no navigation app: a message
        a.findViewById(R.id.btn_navi).performClick();
        // With no navigation app installed, the click only shows a toast.
        assertEquals(a.getString(R.string.err_no_navi_app), ShadowToast.getTextOfLatestToast());
        // one app: its intent
        AppTestSupport.installApp("com.waze");
        a.findViewById(R.id.btn_navi).performClick();
        Intent waze = next(a);
        assertTrue(waze.getDataString().startsWith("waze://"));
        // The single app's intent is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((waze.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // several: the choice, and a choice starts that app
        AppTestSupport.installApp("com.tomtom.gplay.navapp");
        a.findViewById(R.id.btn_navi).performClick();
        idle();
        Dialog choice = dialog(a, NaviDialog.class);
        // With two navigation packages, the NaviDialog list holds two rows.
        assertEquals(2, ((ListView) choice.findViewById(R.id.list)).getCount());
        chooseRow(choice, 0);
        // Row 0 belongs to the package installed second, and that package is the one started.
        assertEquals("com.tomtom.gplay.navapp", next(a).getPackage());
    }

    @Test
    public void shareSendsTextAddsAContactOrNavigates() {
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        // share picks the given row of the share choices: 0 sends text, 1 adds a contact, 2
        // navigates.
        share(a, 0);
        Intent send = next(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String msg = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(msg.startsWith("Camping Am Werratal\nCampingplatz\nWerraweg 1 99817 Eisenach\nTel.: 03691 123456"));
        // The shared text also carries the coordinates as latitude B and longitude L.
        assertTrue(msg.contains("\nGPS:B 50.98, L 10.32"));

        share(a, 1);
        Intent contact = next(a);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Camping Am Werratal", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("info@camping-werratal.example", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        AppTestSupport.installApp("com.waze");
        share(a, 2);
        assertTrue(next(a).getDataString().startsWith("waze://"));
    }

    @Test
    public void shareWithoutAnAppForItShowsAMessage() {
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no installed activity handles, and the screen answers with the snackbars checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share(a, 0);
        assertEquals(a.getString(R.string.err_no_suitable_app), snackbar(a));
        share(a, 1);
        // The contact error is compared as a literal German text, not a string resource.
        assertEquals("Fehler beim Zugriff auf Kontakte", snackbar(a));
    }

    @Test
    public void contactRowsDialMailOpenTheWebsiteAndSocialLinks() {
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        a.findViewById(R.id.txt_adr_tel).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the phone number without its spaces.
        assertEquals("tel:03691123456", dial.getDataString());

        a.findViewById(R.id.txt_adr_email).performClick();
        // The mail row starts a wrapping intent; the SENDTO intent travels in its EXTRA_INTENT
        // extra.
        Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@camping-werratal.example", mail.getDataString());

        a.findViewById(R.id.txt_adr_web).performClick();
        // The website row opens a link built from the place's prn id, ending in "?".
        assertEquals("https://go.pincamp.com/prn:campsite:camping-am-werratal?", next(a).getDataString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutSocialMedia).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnYoutube).getVisibility());
        a.findViewById(R.id.btnFacebook).performClick();
        assertEquals("https://www.facebook.com/campingwerratal.example", next(a).getDataString());
        a.findViewById(R.id.btnInstagramm).performClick();
        assertEquals("https://www.instagram.com/campingwerratal.example", next(a).getDataString());
    }

    @Test
    public void picturePagerOpensTheGalleryAtTheTappedPicture() {
        CampingPlatzActivity a = open(CampingPlatzActivity.class, 1001, "C1001");
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false moves to page 1 without a smooth scroll.
        pager.setCurrentItem(1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children; the one whose left edge equals the
            // scroll offset is the page on screen, so only that page is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Peeking leaves the intent queued, so AppTestSupport.next can still build the gallery
        // from it.
        Intent tap = shadowOf(a).peekNextStartedActivity();
        assertEquals(1, tap.getIntExtra("current img", -1));
        ImageGalleryActivity gallery = AppTestSupport.next(a);
        ViewPager full = gallery.findViewById(R.id.pager);
        assertEquals(3, full.getAdapter().getCount());
        // The gallery opens at the picture that was tapped, not at the first one.
        assertEquals(1, full.getCurrentItem());
    }

    @Test
    public void newsletterBannerOpensTheNewsletterAndCloseHidesItForGood() throws Exception {
        // A server of its own is started here instead of through a rule, and stopped in finally
        // even if an assertion fails.
        PincampStubServer server = new PincampStubServer().start();
        try {
            // The system property under ApiHost.PROPERTY is set to the server's URL before the
            // screen opens, so the screen's requests go to this server.
            System.setProperty(ApiHost.PROPERTY, server.url());
            // not bookable and without pictures: the banner shows once the place's data is in
            CampingPlatzActivity a = open(CampingPlatzActivity.class, 1002, "C1002");
            View banner = a.findViewById(R.id.layout_newsletter);
            assertEquals(View.VISIBLE, banner.getVisibility());
            a.findViewById(R.id.button_newsletter).performClick();
            assertEquals(NewsletterActivity.class.getName(), next(a).getComponent().getClassName());

            a.findViewById(R.id.newsletter_close).performClick();
            assertEquals(View.GONE, banner.getVisibility());
            // Closing the banner also clears the should-show flag in Prefs, which is why the
            // screen opened again below keeps the banner hidden.
            assertFalse(Prefs.INSTANCE.shouldShowNewsletterBanner(a));
            CampingPlatzActivity again = open(CampingPlatzActivity.class, 1002, "C1002");
            assertEquals(View.GONE, again.findViewById(R.id.layout_newsletter).getVisibility());
        } finally {
            server.stop();
        }
    }
}
