/*
 * Drives the Suchkriterien screen the way a user would and then checks which sample places Home's
 * search keeps. setUp starts the app through StartupActivity, builds Home from the intent Startup
 * launched, and pins the current position to START. Each test pairs open() with back(): open()
 * pauses Home and builds the criteria screen into the shared tabCtl, and back() finishes that
 * screen and resumes Home so it searches again. Results are read either straight from the stored
 * criteria through search() or from the markers Home's map shows through homePlaces(). The web API
 * points at a closed local port, so server-backed criteria take their error path unless a test
 * starts the stub server.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.androidmapsextensions.Marker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.ApiHost;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.stubs.PincampStubServer;

import io.apptik.widget.MultiSlider;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each criterion is set on the Suchkriterien tab as a user sets it; Home's next search around the
 * start position 51/10 then keeps and drops places of the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class SuchkriterienTest {

    /**
     * START is the point given to AdacApp.currentPos, the centre that search() queries around and
     * the point that homePlaces() moves the camera to.
     */
    private static final LatLng START = new LatLng(51.0, 10.0);
    /**
     * The sorted, space-joined form that search() and homePlaces() produce when no criterion
     * filters any camping place out.
     */
    private static final String ALL_CAMPING = "C1001 C1002 C1003 C1004";
    private static final String ALL_STELL = "S2001 S2002 S2003 S2004";

    /**
     * Static mock opened in setUp; tearDown closes it, because Mockito refuses a second static
     * mock of the same class on a thread while one is still open.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    /**
     * Kept so open() can pause Home while the criteria screen covers it and back() can resume it.
     */
    private ActivityController<HomeActivity> homeCtl;
    private HomeActivity home;
    /**
     * Controller of the criteria screen that is open now; open() replaces it, and back() and tests
     * that call recreate() use it.
     */
    private ActivityController<SuchkriterienActivity> tabCtl;

    @Before
    public void setUp() throws IOException {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        // no web API here: its address is a closed port on this machine
        try (ServerSocket socket = new ServerSocket(0)) {
            // Set before Startup runs, so Startup's own loads already fail; the bookable test
            // depends on Startup having loaded no bookable places.
            System.setProperty(ApiHost.PROPERTY, "http://localhost:" + socket.getLocalPort() + "/");
        }
        StartupActivity startup = AppTestSupport.start();
        // Home is built from the intent Startup actually started, so it gets whatever Startup put
        // in it; setup() takes it through create, start and resume.
        homeCtl = Robolectric.buildActivity(HomeActivity.class, shadowOf(startup).getNextStartedActivity()).setup();
        home = homeCtl.get();
        AppTestSupport.settle();
        Location here = new Location("test");
        here.setLatitude(START.latitude);
        here.setLongitude(START.longitude);
        // The app-wide position is set only after Home is up and settled.
        AdacApp.currentPos = here;
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not inherit this test's API address, including the stub
        // server URL that one test sets.
        System.clearProperty(ApiHost.PROPERTY);
        playServices.close();
    }

    /** Home's tab button opens the criteria screen. */
    private SuchkriterienActivity open() {
        home.findViewById(R.id.btnTabSuchkriterien).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks that the tab button really launched the criteria screen before building it from
        // that intent.
        assertEquals(SuchkriterienActivity.class.getName(), intent.getComponent().getClassName());
        // Home is paused as it would be when covered, so the resume in back() runs Home's resume
        // path, which searches again.
        homeCtl.pause();
        tabCtl = Robolectric.buildActivity(SuchkriterienActivity.class, intent).setup();
        // Lets work the screen posted during setup run before the test touches it.
        idle();
        return tabCtl.get();
    }

    /** The toolbar's back arrow closes the screen; Home resumes and searches again. */
    private void back() {
        Toolbar toolbar = tabCtl.get().findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child without an id of its own, so each
        // ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Proves the arrow finished the screen rather than only being clicked.
        assertTrue(tabCtl.get().isFinishing());
        // The finished screen is taken through its remaining lifecycle by hand before Home comes
        // back.
        tabCtl.pause().stop().destroy();
        homeCtl.resume();
        AppTestSupport.settle();
    }

    /** The user zooms Home's map out onto the start position: the places of that map search. */
    private String homePlaces() {
        // Zoom 7 on START keeps the nearby sample places in view; settle() then waits for the
        // map's search to place its markers.
        home.mMapView.mMap.moveCamera(CameraPosition.fromLatLngZoom(START, 7f));
        AppTestSupport.settle();
        TreeSet<String> found = new TreeSet<>();
        for (Marker marker : home.mMapView.mMap.getMarkers()) {
            // Each marker carries a MarkerElement whose suchnummer identifies the place. The
            // TreeSet sorts and removes duplicates, so the result does not depend on marker order,
            // for example "C1001 C1003".
            found.add(marker.<MarkerElement>getData().suchnummer);
        }
        return String.join(" ", found);
    }

    /** Home's query around the start position with the criteria as they are stored now. */
    private static String search() {
        TreeSet<String> found = new TreeSet<>();
        // Runs Home's query on the stored criteria directly, without Home or its map, so a test
        // can check a filter while the criteria screen is still open.
        for (Entry entry : AdacApp.getDbAdapter().getPlaetzeUmkreisHome(START, true)) {
            found.add(((UmkreisEntry) entry).suchnummer);
        }
        return String.join(" ", found);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms of simulated time, which covers short
        // delayed posts after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on a view the user can see and use. */
    private static void click(View root, int id) {
        View view = root.findViewById(id);
        // Fails with a message such as "btnOpen1 usable" when the view is hidden, for instance
        // inside a closed section, or disabled. That is why tests open sections before tapping
        // inside them.
        assertTrue(root.getResources().getResourceEntryName(id) + " usable", view.isShown() && view.isEnabled());
        view.performClick();
        idle();
    }

    private static void click(SuchkriterienActivity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static boolean checked(SuchkriterienActivity screen, int id) {
        // Works for checkboxes, toggles and the dog radio buttons alike, since all are
        // CompoundButtons.
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The info buttons are driven with a raw down/up pair at (5, 5) rather than performClick();
     * the up comes 50 ms after the down.
     */
    private static void touchUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * The popup window most recently shown anywhere in the app, which is the rating or info popup
     * just opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks star button n (0, 0.5, 1 ... 5 stars) in the rating popup that is open. */
    private static void pickRating(int n) {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView().findViewById(R.id.lay_rating)).getChildAt(n).performClick();
        idle();
        // A pick must close the popup.
        assertFalse(popup.isShowing());
    }

    /** Picks the date in the date dialog that the button opens. */
    private static void pickDate(SuchkriterienActivity screen, int button, DateTime date) {
        click(screen, button);
        pickDate(screen, date);
    }

    /** Picks the date in the date dialog that is open. */
    private static void pickDate(SuchkriterienActivity screen, DateTime date) {
        // Both date buttons open the dialog under this same tag. Looking it up by tag also finds
        // the dialog that was restored after a recreate.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dlg_edit_name");
        View content = dialog.requireDialog().getWindow().getDecorView();
        ((DatePicker) content.findViewById(R.id.date_picker)).updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // The date counts only once the dialog's finish button is tapped, through the same
        // visibility check as any other tap.
        click(content, R.id.btn_finished);
    }

    /** Drags one thumb of the price slider from its value to another. */
    private static void drag(MultiSlider slider, int from, int to) {
        // Values map linearly onto the track between the paddings over 0 to 120. For example, a
        // 1000 px track with 20 px left padding puts 100 at x = 20 + 1000 * 100 / 120 ≈ 853 and 30
        // at 270.
        int width = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        // The slider must already be laid out; a zero width would put every value at the left
        // edge.
        assertTrue("slider laid out", width > 0);
        float y = slider.getHeight() / 2f;
        float x0 = slider.getPaddingLeft() + width * from / 120f;
        float x1 = slider.getPaddingLeft() + width * to / 120f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y, 0));
        // A move to the midpoint before the final move gives the slider a drag path rather than a
        // jump. Pixel rounding makes the end value approximate, so callers check a range.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    private static String dialogMessage() {
        // Fails when the latest dialog was dismissed or never shown. The message is read from the
        // standard android.R.id.message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void layoutsByModeSectionsRememberedAndInfoPopups() {
        SuchkriterienActivity screen = open();
        // Camping mode inflates the camping-only views and none of the stell-only ones.
        assertNotNull(screen.findViewById(R.id.tog_camp_reisedaten));
        assertNull(screen.findViewById(R.id.tog_stell_reisezeit));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutSection1).getVisibility());
        // Sections open both from their button (btnOpen1) and from their header layout
        // (layoutOpen4).
        click(screen, R.id.btnOpen1);
        click(screen, R.id.layoutOpen4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutSection1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutSection4).getVisibility());
        // The profile info button shows the profile hint in a popup.
        touchUp(screen.findViewById(R.id.btnShowInfo2));
        assertTrue(latestPopup().isShowing());
        assertEquals(screen.getString(R.string.suchkrit_profil_hint),
                ((TextView) latestPopup().getContentView().findViewById(R.id.txt_popup)).getText().toString());
        back();

        screen = open();
        // Reopening shows the open and closed sections as they were left, and section 2 stays
        // closed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutSection1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutSection2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutSection4).getVisibility());
        // A second tap closes an open section, and the closed state is remembered too.
        click(screen, R.id.btnOpen4);
        back();
        assertEquals(View.GONE, open().findViewById(R.id.layoutSection4).getVisibility());
        back();

        // Switches Home to stell mode, so the next open() shows the stell layout.
        home.btnStell.performClick();
        screen = open();
        assertNotNull(screen.findViewById(R.id.tog_stell_reisezeit));
        assertNull(screen.findViewById(R.id.tog_camp_reisedaten));
        // the stell sections keep their own state
        assertEquals(View.GONE, screen.findViewById(R.id.layoutSection1).getVisibility());
        click(screen, R.id.layoutOpen5);
        touchUp(screen.findViewById(R.id.btnShowInfo1));
        assertEquals(screen.getString(R.string.suchkrit_reisezeit_hint),
                ((TextView) latestPopup().getContentView().findViewById(R.id.txt_popup)).getText().toString());
        back();
        // Stell section 5 was opened only in stell mode and is still open there.
        assertEquals(View.VISIBLE, open().findViewById(R.id.layoutSection5).getVisibility());
    }

    @Test
    public void dateDialogOpenWhileTheScreenTurnsStillSetsTheDate() {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen5);
        click(screen, R.id.tog_camp_reisezeit);
        click(screen, R.id.btn_camp_reisezeit_von);
        // Recreates the screen while the date dialog is open, as on rotation. pickDate then finds
        // the restored dialog by its tag.
        screen = tabCtl.recreate().get();
        idle();
        // A date next year, so it is never in the past whenever the test runs.
        DateTime von = new DateTime(DateTime.now().getYear() + 1, 6, 10, 0, 0);
        pickDate(screen, von);
        // The restored dialog still writes its date into the new screen's from field in dd.MM.yyyy
        // form.
        assertEquals("10.06." + von.getYear(), text(screen, R.id.txt_camp_reisezeit_von));
    }

    @Test
    public void travelPeriodWithDateDialogsAndIgnoreWithoutDates() {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen5);
        click(screen, R.id.tog_camp_reisezeit);
        DateTime today = DateTime.now();
        // Turning the period on fills today and today plus seven days and checks the
        // ignore-without-dates box by default.
        assertEquals(today.toString(AdacApp.DF_DISPLAY), text(screen, R.id.txt_camp_reisezeit_von));
        assertEquals(today.plusDays(7).toString(AdacApp.DF_DISPLAY), text(screen, R.id.txt_camp_reisezeit_bis));
        assertTrue(checked(screen, R.id.tog_camp_reisezeit_ignore_no_value));
        // 10 to 20 June next year: Werratal (April to October) and Huenfeld (all year) are open,
        // Suedharz (July, August, December) is not; Rhoen has no dates and stays while ignored
        DateTime von = new DateTime(today.getYear() + 1, 6, 10, 0, 0);
        pickDate(screen, R.id.btn_camp_reisezeit_von, von);
        pickDate(screen, R.id.btn_camp_reisezeit_bis, von.plusDays(10));
        back();
        // With the period 10 to 20 June, only C1004 is dropped; by the comment above that is
        // Suedharz, and C1003 (Rhoen, no dates) stays.
        assertEquals("C1001 C1002 C1003", homePlaces());

        screen = open();
        assertEquals("10.06." + von.getYear(), text(screen, R.id.txt_camp_reisezeit_von));
        assertEquals("20.06." + von.getYear(), text(screen, R.id.txt_camp_reisezeit_bis));
        // Section 5 counts one criterion: the period itself.
        assertEquals("1", text(screen, R.id.txtCount5));
        click(screen, R.id.tog_camp_reisezeit_ignore_no_value);
        back();
        // Without the ignore option the place without dates, C1003, goes as well.
        assertEquals("C1001 C1002", homePlaces());

        screen = open();
        assertFalse(checked(screen, R.id.tog_camp_reisezeit_ignore_no_value));
        // Turning the period off brings back every place even though the ignore box stays
        // unchecked.
        click(screen, R.id.tog_camp_reisezeit);
        assertEquals(ALL_CAMPING, search());
        back();

        // stell: Wartburgblick (all year) and Muehlhausen (April to October) are open, Edersee
        // (May to 15 June, 15 August to September) is not; Fulda has no dates
        home.btnStell.performClick();
        screen = open();
        click(screen, R.id.btnOpen5);
        click(screen, R.id.tog_stell_reisezeit);
        pickDate(screen, R.id.btn_stell_reisezeit_von, von);
        pickDate(screen, R.id.btn_stell_reisezeit_bis, von.plusDays(10));
        // S2004 is the place closed in that period. It is checked through search() before the
        // ignore box changes.
        assertEquals("S2001 S2002 S2003", search());
        click(screen, R.id.tog_stell_reisezeit_ignore_no_value);
        back();
        // Unchecking ignore drops S2002, the stell place without dates.
        assertEquals("S2001 S2003", homePlaces());
    }

    @Test
    public void bookableTodayAndTravelDatesTakeTheirErrorPathWithoutServer() {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen7);
        // Bookable-today needs the server. With the port closed, the toggle falls back to
        // unchecked and an error dialog is shown.
        click(screen, R.id.tog_camp_today);
        AppTestSupport.settle();
        assertFalse(checked(screen, R.id.tog_camp_today));
        assertEquals("Die benötigten Daten konnten nicht abgerufen werden, bitte versuchen Sie es später erneut.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Travel dates fail the same way: the toggle reverts and its date panel stays hidden.
        click(screen, R.id.tog_camp_reisedaten);
        AppTestSupport.settle();
        assertFalse(checked(screen, R.id.tog_camp_reisedaten));
        assertEquals(View.GONE, screen.findViewById(R.id.pincamp_reisedaten).getVisibility());
        assertTrue(dialogMessage().startsWith("Die benötigten Daten"));
        ShadowDialog.getLatestDialog().dismiss();
        // Neither failed criterion counts, and the search is unchanged.
        assertEquals("0", text(screen, R.id.txtCount7));
        assertEquals(ALL_CAMPING, search());

        // without a server Startup loaded no bookable places: the filter keeps none
        click(screen, R.id.tog_camp_bookable);
        assertEquals("1", text(screen, R.id.txtCount7));
        back();
        assertEquals("", homePlaces());
        // The bookable filter stays stored across screens.
        assertTrue(checked(open(), R.id.tog_camp_bookable));
    }

    @Test
    public void priceRangeSeasonSliderAndIgnoreWithoutPrice() {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen6);
        MultiSlider slider = screen.findViewById(R.id.sliderVergleichspreis);
        // The price slider stays disabled until the price range is turned on.
        assertFalse(slider.isEnabled());
        click(screen, R.id.tog_camp_preisspanne);
        // Turning the range on selects main season and ignore-without-price by default.
        assertTrue(checked(screen, R.id.tog_hs));
        assertTrue(checked(screen, R.id.tog_camp_preis_ignore_no_value));
        assertEquals("Preisspanne: 20€ - 100€", text(screen, R.id.preisSpanne));
        // Moves the upper thumb from 100 toward 30. The value it lands on is read back rather than
        // assumed.
        drag(slider, 100, 30);
        int bis = slider.getThumb(1).getValue();
        // Accepts any end value from 26 to 33, allowing for pixel rounding in drag().
        assertTrue(bis > 25 && bis < 34);
        assertEquals("Preisspanne: 20€ - " + bis + "€", text(screen, R.id.preisSpanne));
        back();
        // main season 25.50 kept, 18 and 34 dropped; Huenfeld has no price and is not ignored
        assertEquals("C1001 C1002", homePlaces());

        screen = open();
        assertEquals("Preisspanne: 20€ - " + bis + "€", text(screen, R.id.preisSpanne));
        // Low season and main season exclude each other.
        click(screen, R.id.tog_ns);
        assertFalse(checked(screen, R.id.tog_hs));
        back();
        // low season: 27 kept, 19 and 14 dropped
        assertEquals("C1002 C1004", homePlaces());

        screen = open();
        assertTrue(checked(screen, R.id.tog_ns));
        assertFalse(checked(screen, R.id.tog_hs));
        // Toggling the ignore box alone narrows the low-season result from C1002 C1004 to C1004.
        click(screen, R.id.tog_camp_preis_ignore_no_value);
        back();
        assertEquals("C1004", homePlaces());

        screen = open();
        assertTrue(checked(screen, R.id.tog_ns));
        // Turning the range off disables the slider and restores every place, although low season
        // is still selected.
        click(screen, R.id.tog_camp_preisspanne);
        assertFalse(screen.findViewById(R.id.sliderVergleichspreis).isEnabled());
        assertEquals(ALL_CAMPING, search());
    }

    @Test
    public void profilesRatingPopupsAndIncludeUnrated() throws IOException {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen4);
        // Profiles work one at a time: choosing best camping unchecks tipp2015, and tapping the
        // active profile again removes the profile filter.
        click(screen, R.id.tog_camp_adac_profil_tipp2015);
        assertEquals("C1001", search());
        click(screen, R.id.tog_camp_adac_profil_best_camping);
        assertFalse(checked(screen, R.id.tog_camp_adac_profil_tipp2015));
        assertEquals("C1001 C1004", search());
        click(screen, R.id.tog_camp_adac_profil_best_camping);
        click(screen, R.id.tog_camp_adac_profil_ausstattung);
        assertEquals("C1001 C1004", search());
        click(screen, R.id.tog_camp_adac_profil_ausstattung);
        assertEquals(ALL_CAMPING, search());

        assertEquals(View.GONE, screen.findViewById(R.id.lay_ignore_bewertung).getVisibility());
        // The ADAC rating popup opens from its section. Four stars keep C1001 and C1004.
        click(screen, R.id.lay_camp_rating_section);
        pickRating(8);
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("C1001 C1004", search());
        // The include-unrated option adds C1003, and section 4 still counts one criterion for
        // rating and option together.
        click(screen, R.id.tog_ignore_bewertung);
        assertEquals("C1001 C1003 C1004", search());
        assertEquals("1", text(screen, R.id.txtCount4));

        // the minimum user rating asks the web API (here its replacement) for the places
        PincampStubServer server = new PincampStubServer().start();
        try {
            System.setProperty(ApiHost.PROPERTY, server.url());
            click(screen, R.id.lay_camp_user_rating_section);
            pickRating(8);
            // The user rating becomes a second criterion in section 4.
            assertEquals("2", text(screen, R.id.txtCount4));
            back();
            // users rate Werratal 4.5, Rhoen 4.3, Huenfeld 3 and Suedharz 2.5
            assertEquals("C1001 C1003", homePlaces());
        } finally {
            // Stopped even when an assertion fails; tearDown clears the property afterwards.
            server.stop();
        }
        screen = open();
        // Both rating bars, the ignore option and the count survive reopening, after the server is
        // gone.
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.userRatingBar)).getRating(), 0f);
        assertTrue(checked(screen, R.id.tog_ignore_bewertung));
        assertEquals("2", text(screen, R.id.txtCount4));
    }

    @Test
    public void campingEquipmentCampCardAndDogs() {
        SuchkriterienActivity screen = open();
        click(screen, R.id.btnOpen1);
        click(screen, R.id.btnOpen2);
        click(screen, R.id.btnOpen3);
        // Each row pairs a criterion with the places it alone keeps.
        Object[][] boxes = {
                {R.id.tog_camp_ausstattung_kinder, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_mietunterkuenfte, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_servicestation, "C1001 C1003"},
                {R.id.tog_camp_ausstattung_abwassertanks, "C1001 C1003 C1004"},
                {R.id.tog_camp_ausstattung_uebernachtung, "C1002 C1004"},
                {R.id.tog_camp_ausstattung_meer, "C1004"},
                {R.id.tog_camp_ausstattung_see, "C1002 C1004"},
                {R.id.tog_camp_ausstattung_fluss, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_wlan, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_nachts_ruhig, "C1002 C1003"},
                {R.id.tog_camp_ausstattung_schoen_gelegen, "C1001 C1002"},
                {R.id.tog_camp_ausstattung_schwimmbad, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_fkk, "C1003"},
                {R.id.tog_camp_ausstattung_autobahnnah, "C1003"},
                {R.id.tog_camp_ausstattung_mietbad, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_wickelraum, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_sanikabine_roll, "C1001"},
                {R.id.tog_camp_ausstattung_sanikabine_eing, "C1004"},
                {R.id.tog_camp_ausstattung_laden, "C1001 C1002"},
                {R.id.tog_camp_ausstattung_gaststaette, "C1001 C1003"},
                {R.id.tog_camp_ausstattung_kinderspielplatz, "C1001 C1004"},
                {R.id.tog_camp_ausstattung_abenteuerspielplatz, "C1004"},
                {R.id.tog_camp_ausstattung_indoorspielplatz, "C1004"},
                {R.id.tog_camp_ausstattung_wasserspielplatz, "C1002"},
                {R.id.tog_camp_ausstattung_abwasser, "C1001"},
                {R.id.tog_camp_campcard_camping, "C1001"},
                {R.id.tog_camp_campcard_miete, "C1004"},
                // dogs allowed / forbidden, then "Egal" again
                {R.id.button_one, "C1001 C1003 C1004"},
                {R.id.button_three, "C1002"},
                {R.id.button_two, ALL_CAMPING},
        };
        for (Object[] box : boxes) {
            int id = (Integer) box[0];
            click(screen, id);
            // The resource name in the message identifies which row failed.
            assertEquals(screen.getResources().getResourceEntryName(id), box[1], search());
            // Checkboxes are tapped off again so each row tests one filter alone. The dog radio
            // buttons are not CheckBoxes, so each stays selected until the next row changes it,
            // and the last row ("Egal") leaves no filter.
            if (screen.findViewById(id) instanceof CheckBox) {
                click(screen, id);
                assertEquals(ALL_CAMPING, search());
            }
        }

        // The filters combine as an intersection: wlan keeps C1001 C1004, CampCard camping keeps
        // C1001, and dogs allowed keeps C1001 C1003 C1004, which leaves C1001.
        click(screen, R.id.tog_camp_ausstattung_wlan);
        click(screen, R.id.tog_camp_campcard_camping);
        click(screen, R.id.button_one);
        back();
        assertEquals("C1001", homePlaces());
        screen = open();
        // All three choices are restored on the next open.
        assertTrue(checked(screen, R.id.tog_camp_ausstattung_wlan));
        assertTrue(checked(screen, R.id.tog_camp_campcard_camping));
        assertTrue(checked(screen, R.id.button_one));
    }

    @Test
    public void stellEquipmentProfileRatingAndDickschiffe() {
        home.btnStell.performClick();
        SuchkriterienActivity screen = open();
        // Opens sections 1 to 4 so their boxes are visible for click().
        for (int section : new int[] {R.id.btnOpen1, R.id.btnOpen2, R.id.btnOpen3, R.id.btnOpen4}) {
            click(screen, section);
        }
        Object[][] boxes = {
                {R.id.tog_stell_ausstattung_dickschiffe, "S2002"},
                {R.id.tog_stell_ausstattung_stromanschluss, "S2001 S2002"},
                {R.id.tog_stell_ausstattung_sanitaeranlagen, "S2001 S2002"},
                {R.id.tog_stell_ausstattung_schwimmbad, "S2001 S2004"},
                {R.id.tog_stell_ausstattung_wc, "S2001 S2002 S2003"},
                {R.id.tog_stell_ausstattung_dusche, "S2001 S2002"},
                {R.id.tog_stell_ausstattung_waschmaschine, "S2002"},
                {R.id.tog_stell_ausstattung_servicestation, "S2001 S2002"},
                {R.id.tog_stell_ausstattung_badegewaesser, "S2004"},
                {R.id.tog_stell_ausstattung_caravans, "S2001 S2004"},
                {R.id.tog_stell_ausstattung_wlan, "S2001 S2002"},
                {R.id.tog_stell_ausstattung_nachts_ruhig, "S2003 S2004"},
                {R.id.tog_stell_ausstattung_schoen_gelegen, "S2001 S2004"},
                {R.id.tog_stell_ausstattung_gaststaette2, "S2001 S2003"},
                {R.id.tog_stell_ausstattung_laden2, "S2002 S2003"},
                {R.id.tog_stell_campcard_stellplatz, "S2001 S2002"},
                {R.id.tog_stell_adac_profil_comfort_platz, "S2002"},
                {R.id.button_one, "S2001 S2002"},
                {R.id.button_three, "S2003"},
                {R.id.button_two, ALL_STELL},
        };
        for (Object[] box : boxes) {
            int id = (Integer) box[0];
            click(screen, id);
            assertEquals(screen.getResources().getResourceEntryName(id), box[1], search());
            if (screen.findViewById(id) instanceof CheckBox) {
                click(screen, id);
                assertEquals(ALL_STELL, search());
            }
        }
        // Stell mode uses the same rating section id. pickRating(7) gives 3.5 stars, which keeps
        // S2001 and S2002.
        click(screen, R.id.lay_camp_rating_section);
        pickRating(7);
        assertEquals("S2001 S2002", search());
        click(screen, R.id.tog_ignore_bewertung);
        assertEquals("S2001 S2002 S2003", search());

        // The Dickschiffe box together with the 3.5-star rating, unrated places included, leaves
        // only S2002 on the map.
        click(screen, R.id.tog_stell_ausstattung_dickschiffe);
        back();
        assertEquals("S2002", homePlaces());

        screen = open();
        assertTrue(checked(screen, R.id.tog_stell_ausstattung_dickschiffe));
        // The stell rating bar, ratingBar1, keeps its 3.5 stars.
        assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.ratingBar1)).getRating(), 0f);
        click(screen, R.id.btnOpen6);
        click(screen, R.id.tog_camp_preisspanne);
        // With Dickschiffe, the rating and now the price range, the badge shows three active
        // criteria.
        assertEquals("3", text(screen, R.id.badge));
        // The stell reset clears the price range, the boxes and the counters, and hides the badge.
        click(screen, R.id.btn_stell_reset);
        assertFalse(checked(screen, R.id.tog_camp_preisspanne));
        assertFalse(screen.findViewById(R.id.sliderVergleichspreis).isEnabled());
        assertFalse(checked(screen, R.id.tog_stell_ausstattung_dickschiffe));
        assertEquals("0", text(screen, R.id.txtCount1));
        assertEquals(View.GONE, screen.findViewById(R.id.badge).getVisibility());
        back();
        // After the reset Home shows every stell place again.
        assertEquals(ALL_STELL, homePlaces());
    }

    @Test
    public void countersPerSectionBadgeAlsoOnHomeAndResetClearsAll() {
        SuchkriterienActivity screen = open();
        for (int section : new int[] {R.id.btnOpen1, R.id.btnOpen2, R.id.btnOpen3, R.id.btnOpen4, R.id.btnOpen6}) {
            click(screen, section);
        }
        for (int box : new int[] {R.id.tog_camp_ausstattung_kinder, R.id.tog_camp_ausstattung_wlan, R.id.button_one,
                R.id.tog_camp_ausstattung_mietbad, R.id.tog_camp_campcard_camping, R.id.tog_camp_adac_profil_tipp2015,
                R.id.tog_camp_preisspanne}) {
            click(screen, box);
        }
        // Counters of sections 1 to 7 after seven taps. Their sum, 3+1+1+1+0+1+0 = 7, is what the
        // badge shows.
        String counts = "3 1 1 1 0 1 0";
        assertEquals(counts, counts(screen));
        assertEquals("7", text(screen, R.id.badge));
        back();
        // Home shows the same badge after returning.
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge).getVisibility());
        assertEquals("7", text(home, R.id.badge));
        // Together these seven criteria leave only C1001.
        assertEquals("C1001", homePlaces());

        screen = open();
        assertEquals(counts, counts(screen));
        assertEquals("7", text(screen, R.id.badge));
        // The camping reset clears every counter and box, hides the badge, and puts the dog choice
        // back to button_two.
        click(screen, R.id.btn_camp_reset);
        assertEquals("0 0 0 0 0 0 0", counts(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.badge).getVisibility());
        assertFalse(checked(screen, R.id.tog_camp_ausstattung_kinder));
        assertFalse(checked(screen, R.id.tog_camp_preisspanne));
        assertTrue(checked(screen, R.id.button_two));
        back();
        assertEquals(View.GONE, home.findViewById(R.id.badge).getVisibility());
        assertEquals(ALL_CAMPING, homePlaces());
        // The reset is stored: a fresh screen still shows all zeros.
        assertEquals("0 0 0 0 0 0 0", counts(open()));
    }

    /**
     * Reads the counters of sections 1 to 7 in order and joins them with spaces, for example "3 1
     * 1 1 0 1 0".
     */
    private static String counts(SuchkriterienActivity screen) {
        int[] ids = {R.id.txtCount1, R.id.txtCount2, R.id.txtCount3, R.id.txtCount4, R.id.txtCount5, R.id.txtCount6, R.id.txtCount7};
        StringBuilder counts = new StringBuilder();
        for (int id : ids) {
            counts.append(counts.length() > 0 ? " " : "").append(text(screen, id));
        }
        return counts.toString();
    }
}
