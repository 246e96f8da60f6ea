/*
 * Drives the pitch detail screen through its user paths on the sample places. Each test opens the
 * screen with an evaid and the suchnummer S plus that evaid, clicks or touches a view, then checks
 * view text and visibility, the next started intent, the latest toast, snackbar or dialog, or
 * stored preferences. Some tests first seed a store, such as favourite JSON in preferences or rows
 * in the voting database, or swap the static syncer for a Mockito mock. Setup and teardown
 * delegate to DetailTestSupport, which keeps the Play Services mock open between them.
 */
package de.renmeno.camping24.activities;

import static de.renmeno.camping24.activities.DetailTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.VotingAccount;
import de.renmeno.camping24.voting.VotingDurchschnittActivity;

/** The detail screen of a motorhome pitch, opened as Home opens it, on the sample places. */
@RunWith(RobolectricTestRunner.class)
public class StellPlatzActivityTest {

    /**
     * Kept so tearDown can close it; an unclosed static mock would make the next test's setup
     * fail.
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
        for (int evaid = 2001; evaid <= 2007; evaid++) {
            StellPlatzActivity p = open(StellPlatzActivity.class, evaid, "S" + evaid);
            assertEquals(AdacApp.getDbAdapter().getStellPlatz("S" + evaid).getValue("name"), text(p, R.id.txt_title2));
            assertEquals("Grillstelle", text(p, R.id.txt_pict_grillstelle));
        }
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        assertEquals("Am Bahnhof 3", text(a, R.id.txt_adr_strasse));
        assertEquals("99817 Eisenach", text(a, R.id.txt_adr_plz_ort));
        assertEquals("ganzjährig", text(a, R.id.txt_det_betriebszeit));
        assertEquals("12 € pro Nacht inkl. Strom", text(a, R.id.txt_det_preise));
        assertEquals("Geschotterter Platz am Bahnhof mit Blick auf die Wartburg.", text(a, R.id.txt_det_platzchar));
        // The count is formatted into the string resource, so the check follows the resource's
        // wording and not a fixed sentence.
        assertEquals(a.getString(R.string.detail_det_standpl, "20"), text(a, R.id.txt_det_anzahl_standpl));
        // endsWith leaves whatever precedes the price unchecked.
        assertTrue(text(a, R.id.txt_det_campcard).endsWith("CampCard-Preis 10 €"));
        // Ratings are floats, so they are compared within 0.01; the half star in 3.5 must survive.
        assertEquals(3f, ((RatingBar) a.findViewById(R.id.ratingPlatz)).getRating(), 0.01f);
        assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.ratingVersorgung)).getRating(), 0.01f);
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.ratingService)).getRating(), 0.01f);
        // pictograms: label, on/off look, popup text
        assertEquals(a.getString(R.string.pict_lage), text(a, R.id.txt_pict_lage));
        // Paint flags form a bit set. Masking with the strike-through bit shows this pictogram
        // drawn crossed out, its off look, whatever other flags are set.
        assertTrue((((TextView) a.findViewById(R.id.txt_pict_ruhe)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(a.getString(R.string.pict_lage_1), popupOnTouch(a.findViewById(R.id.pict_lage)));
        // the CampCard badge jumps to the prices
        a.findViewById(R.id.btn_campcard).performClick();
        // top greater than 0 rules out a false match between an unscrolled offset of 0 and a
        // separator that was never laid out.
        int top = a.findViewById(R.id.sep_preise).getTop();
        assertTrue(top > 0);
        // After the click, the scroll container's offset must equal the price separator's top
        // within it.
        assertEquals(top, ((NestedScrollView) a.findViewById(R.id.scroll_container)).getScrollY());

        // a place without any price data hides the price section
        StellPlatzActivity b = open(StellPlatzActivity.class, 2003, "S2003");
        // All three parts are checked, because hiding only the separator would still leave the
        // price body or the CampCard heading visible.
        assertEquals(View.GONE, b.findViewById(R.id.sep_preise).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.preis_layout).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.txt_det_title_campcard).getVisibility());
    }

    @Test
    public void starAddsAndRemovesTheFavouriteWithItsBookkeeping() {
        // The mock lets the test count sync() calls; tearDown sets the field back to null.
        HomeActivity.mSyncer = Mockito.mock(AppdataPreferencesSyncer.class);
        StellPlatzActivity a = open(StellPlatzActivity.class, 2004, "S2004");

        // The favourite is stored under the evaid as key, with a value that contains it. The empty
        // default makes a missing key fail the contains check.
        a.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        assertTrue(prefs("prefs favoriten new").getString("2004", "").contains("2004"));
        assertEquals("Zu Favoriten hinzugefügt", snackbar(a));
        // Adding also writes a last-modified stamp for the voting account and sets the reload flag
        // in the general prefs file.
        assertNotNull(VotingAccount.loadLastModified(a));
        assertTrue(prefs("prefs").getBoolean("prefs reload favoriten", false));
        Mockito.verify(HomeActivity.mSyncer).sync();

        // The general file is cleared so that the reload flag checked after the removal must come
        // from the removal and not from the add.
        prefs("prefs").edit().clear().commit();
        // A second click on the star removes the favourite. This one has no note, so the removal
        // goes ahead without a confirmation dialog.
        a.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        assertFalse(prefs("prefs favoriten new").contains("2004"));
        // The favourites file held only 2004, so the removal leaves it empty and the sync-empty
        // flag is set.
        assertTrue(prefs("prefs favoriten new").getBoolean("prefs favoriten sync empty", false));
        assertTrue(prefs("prefs").getBoolean("prefs reload favoriten", false));
        // Mockito keeps counting on the same mock, so times(2) covers the add and the removal
        // together.
        Mockito.verify(HomeActivity.mSyncer, Mockito.times(2)).sync();
    }

    @Test
    public void noteShowsUnderItsHeaderOpensTheEditorAndGoesWithTheFavourite() {
        // The favourite is seeded as the JSON the store holds, with isCamping false and a note. It
        // is written before open, so the screen reads the note while it is built.
        prefs("prefs favoriten new").edit().putString("2001", "{\"evaID\":2001,\"isCamping\":false,\"notiz\":\"Strom an Säule 3\"}").commit();
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        assertEquals("Strom an Säule 3", text(a, R.id.txt_notice));

        // The indicator starts the note editor with the evaid as a string title. The default true
        // makes a missing isCamping extra fail the check.
        a.findViewById(R.id.layoutIndicator).performClick();
        Intent notice = next(a);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("2001", notice.getStringExtra("extra notice title"));
        assertFalse(notice.getBooleanExtra("isCamping", true));

        // removing a favourite with a note asks first
        a.findViewById(R.id.btn_favorite).performClick();
        // The confirmation is the latest dialog. The favourite is still stored while it shows, so
        // the star click alone removes nothing.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(prefs("prefs favoriten new").contains("2001"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the work posted by the button click finishes before the
        // stores are read.
        idle();
        assertFalse(prefs("prefs favoriten new").contains("2001"));
        // With the favourite gone, the note area falls back to the hint text.
        assertEquals(a.getString(R.string.notiz_hinweis), text(a, R.id.txt_notice));
    }

    @Test
    public void mapNearbyAndNavigationButtons() {
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        a.findViewById(R.id.btn_map).performClick();
        Intent map = next(a);
        assertEquals(MapsFullActivity.class.getName(), map.getComponent().getClassName());
        // Defaults of true and 0, and a tolerance of 1e-9, make an absent or rounded extra fail.
        assertFalse(map.getBooleanExtra("iscamping", true));
        assertEquals(50.97, map.getDoubleExtra("extra pos lat", 0), 1e-9);

        a.findViewById(R.id.btn_near).performClick();
        Intent near = next(a);
        assertEquals(NearActivity.class.getName(), near.getComponent().getClassName());
        assertEquals(2001, near.getIntExtra("extra evaid", 0));

        a.findViewById(R.id.btn_navi).performClick();
        // Robolectric's package manager starts empty, so the first click only shows a toast. With
        // one navigation app installed, the click starts it directly; with two, it shows a
        // chooser.
        assertEquals(a.getString(R.string.err_no_navi_app), ShadowToast.getTextOfLatestToast());
        AppTestSupport.installApp("com.waze");
        a.findViewById(R.id.btn_navi).performClick();
        assertTrue(next(a).getDataString().startsWith("waze://"));
        AppTestSupport.installApp("com.tomtom.gplay.navapp");
        a.findViewById(R.id.btn_navi).performClick();
        idle();
        Dialog choice = dialog(a, NaviDialog.class);
        // The chooser lists both installed apps. Row 1 gives the same URI scheme as the single-app
        // case, which pins down which app that row holds.
        assertEquals(2, ((ListView) choice.findViewById(R.id.list)).getCount());
        chooseRow(choice, 1);
        assertTrue(next(a).getDataString().startsWith("waze://"));
    }

    @Test
    public void shareSendsTextAddsAContactOrNavigates() {
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        // Each share call reopens the dialog through the toolbar menu. Row 0 sends text, row 1
        // inserts a contact and row 2 navigates.
        share(a, 0);
        String msg = next(a).getStringExtra(Intent.EXTRA_TEXT);
        // Name, kind, address, phone, web and GPS lines are joined by newlines; only the start and
        // a middle part are compared.
        assertTrue(msg.startsWith("Stellplatz Wartburgblick\nStellplatz\nAm Bahnhof 3 99817 Eisenach\nTel.: 03691 777888"));
        assertTrue(msg.contains("\nWeb: www.wartburgblick.example\nGPS:B 50.97, L 10.3"));

        share(a, 1);
        Intent contact = next(a);
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, contact.getType());
        assertEquals("03691 777888", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        share(a, 2);
        // No navigation app is installed in this test, so row 2 ends like the navigation button
        // with only a toast.
        assertEquals(a.getString(R.string.err_no_navi_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactRowsDialMailOpenTheWebsiteAndSocialLinks() {
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        a.findViewById(R.id.txt_adr_tel).performClick();
        // The number is dialled with its spaces removed.
        assertEquals("tel:03691777888", next(a).getDataString());
        a.findViewById(R.id.txt_adr_email).performClick();
        // The mail intent is the EXTRA_INTENT inside the started one, the shape a chooser intent
        // has.
        Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:info@wartburgblick.example", mail.getDataString());
        a.findViewById(R.id.txt_adr_web).performClick();
        // The site opens with an http scheme and an app query parameter added to the stored
        // address.
        assertEquals("http://www.wartburgblick.example?app=ADAC_Camping_ANDROID_18", next(a).getDataString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutSocialMedia).getVisibility());
        // The social row is visible while the button with no link for this place is gone, so each
        // button follows its own link.
        assertEquals(View.GONE, a.findViewById(R.id.btnTwitter).getVisibility());
        a.findViewById(R.id.btnFacebook).performClick();
        assertEquals("https://www.facebook.com/wartburgblick.example", next(a).getDataString());
    }

    @Test
    public void picturePagerOpensTheGalleryAtTheTappedPicture() {
        StellPlatzActivity a = open(StellPlatzActivity.class, 2001, "S2001");
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Without smooth scroll the pager jumps straight to page 1; idle then lets it lay the page
        // out.
        pager.setCurrentItem(1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            // Clicking that child avoids relying on the order the pager keeps its children in.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        ImageGalleryActivity gallery = AppTestSupport.next(a);
        ViewPager full = gallery.findViewById(R.id.pager);
        assertEquals(2, full.getAdapter().getCount());
        // The gallery gets every picture and starts at the tapped one, index 1.
        assertEquals(1, full.getCurrentItem());
    }

    @Test
    public void userRatingsComeFromTheLocalStoreAndOpenTheirScreen() {
        // Getting the voting adapter creates the voting database file, so it can then be opened
        // directly and seeded with rows.
        AdacApp.getVDbAdapter();
        SQLiteDatabase votes = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("voting.sqlite").getPath(), null, 0);
        // Two votes for 2002, 4 and 3, so the screen must show a count of 2 and a mean of (4 + 3)
        // / 2 = 3.5.
        for (double wert : new double[] {4, 3}) {
            ContentValues row = new ContentValues();
            row.put("evaid", "2002");
            row.put("wert", wert);
            votes.insert("bewertung", null, row);
        }
        votes.close();

        StellPlatzActivity a = open(StellPlatzActivity.class, 2002, "S2002");
        assertEquals(View.VISIBLE, a.findViewById(R.id.voting_zone).getVisibility());
        assertEquals("2 Bewertungen", text(a, R.id.txtAnzahlBewertungen));
        assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.ratingDurchschnittsbewertung)).getRating(), 0.01f);
        a.findViewById(R.id.btnBewertungenAnsehen).performClick();
        VotingDurchschnittActivity votings = AppTestSupport.next(a);
        // The voting screen's title is the place name, and it repeats the mean.
        assertEquals("Wohnmobilhafen Fulda", ((Toolbar) votings.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3.5f, ((RatingBar) votings.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        // a place nobody rated
        StellPlatzActivity b = open(StellPlatzActivity.class, 2003, "S2003");
        // With no votes the zone is hidden, yet the count text still reads as no ratings.
        assertEquals(View.GONE, b.findViewById(R.id.voting_zone).getVisibility());
        assertEquals("Keine Bewertungen", text(b, R.id.txtAnzahlBewertungen));
    }

    @Test
    public void newsletterBannerOpensTheNewsletterAndCloseHidesItForGood() {
        StellPlatzActivity a = open(StellPlatzActivity.class, 2002, "S2002");
        View banner = a.findViewById(R.id.layout_newsletter);
        assertEquals(View.VISIBLE, banner.getVisibility());
        a.findViewById(R.id.button_newsletter).performClick();
        assertEquals(NewsletterActivity.class.getName(), next(a).getComponent().getClassName());

        // Closing stores the choice through Prefs, so a screen opened later for the same place
        // starts with the banner gone.
        a.findViewById(R.id.newsletter_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Prefs.INSTANCE.shouldShowNewsletterBanner(a));
        StellPlatzActivity again = open(StellPlatzActivity.class, 2002, "S2002");
        assertEquals(View.GONE, again.findViewById(R.id.layout_newsletter).getVisibility());
    }
}
