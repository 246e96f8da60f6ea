/*
 * Runs the app's start screen, then Home at a fixed position, opens the search-criteria screen
 * from Home's tab button, changes one criterion and returns, and checks which search numbers
 * Home's map then shows. Activity controllers drive the lifecycle by hand: Home is paused while
 * the criteria screen runs and resumed once that screen is destroyed. Each criterion is tried with
 * the stub API up and with it stopped; with it stopped, a criterion leaves no places, or an error
 * dialog shows and the checkbox stays unticked. Dates are chosen in a date dialog fragment and
 * ratings in a popup window.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.androidmapsextensions.Marker;

import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.Prefs;

import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web API jobs of the start and the criteria screen against PincampStubServer: the bookable
 * list loaded at start, bookable today, the booking-date range and the minimum user rating, each
 * judged by the places of Home's next search around 51/10 (on a tall phone screen whose map at zoom
 * 10 shows C1001, C1002 and C1003 of the sample data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w590dp-h2000dp")
public class WebApiTest {

    @Rule
    public final AppTestSupport.StubApi api = new AppTestSupport.StubApi();

    /**
     * Kept as fields because openCriteria pauses Home and back resumes it, across separate helper
     * calls.
     */
    private ActivityController<HomeActivity> homeCtl;
    private HomeActivity home;
    private ActivityController<SuchkriterienActivity> tabCtl;

    /** Starts the app and Home at 51/10. */
    private void startHome() {
        Location here = new Location("test");
        here.setLatitude(51.0);
        here.setLongitude(10.0);
        StartupActivity startup = AppTestSupport.start();
        // The intent that the start screen launched is reused, so Home gets the extras the start
        // screen put in it.
        Intent toHome = shadowOf(startup).getNextStartedActivity();
        // currentPos is static; it is set before Home is built, so the first search starts at
        // 51/10, and set again after settling, so later searches use the same point even if
        // start-up work replaced it.
        AdacApp.currentPos = here;
        homeCtl = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        home = homeCtl.get();
        AppTestSupport.settle();
        AdacApp.currentPos = here;
    }

    private SuchkriterienActivity openCriteria() {
        home.findViewById(R.id.btnTabSuchkriterien).performClick();
        // getNextStartedActivity takes the intent that the tab click started off Robolectric's
        // queue.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Home is paused before the criteria screen is built, in the order one activity covering
        // another would give; back() resumes it.
        homeCtl.pause();
        tabCtl = Robolectric.buildActivity(SuchkriterienActivity.class, intent).setup();
        AppTestSupport.settle();
        return tabCtl.get();
    }

    /** The toolbar's back arrow closes the criteria; Home resumes and searches again. */
    private void back() {
        Toolbar toolbar = tabCtl.get().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is an ImageButton child, and every ImageButton child
            // is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric does not move the lifecycle on its own after a finish, so the controllers
        // destroy the criteria screen and resume Home.
        tabCtl.pause().stop().destroy();
        homeCtl.resume();
        AppTestSupport.settle();
    }

    private String homePlaces() {
        // A TreeSet sorts the numbers and drops repeats, so the result does not depend on marker
        // order.
        TreeSet<String> found = new TreeSet<>();
        for (Marker marker : home.mMapView.mMap.getMarkers()) {
            // The type witness makes the generic getData return a MarkerElement, whose suchnummer
            // field is read.
            found.add(marker.<MarkerElement>getData().suchnummer);
        }
        // Example: markers for C1003 and C1001 give "C1001 C1003"; no markers give the empty
        // string.
        return String.join(" ", found);
    }

    private static String latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The method returns null when there is no dialog, when the dialog is of another type or
        // when it is already dismissed, so a null result means no alert is showing.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks a date in the date dialog that the button opens. */
    private void pickDate(SuchkriterienActivity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        AppTestSupport.settle();
        // The date dialog is looked up by the tag "dlg_edit_name" under which the criteria screen
        // shows it.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dlg_edit_name");
        ((DatePicker) dialog.getDialog().findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        // The picked date is applied through the dialog's btn_finished button.
        dialog.getDialog().findViewById(R.id.btn_finished).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void bookableListAtStartAndItsCriterion() {
        startHome();
        // The stored list is one comma-separated string of quoted ids; splitting it, sorting it
        // through a TreeSet and joining it again makes the check independent of the order the
        // server sent.
        assertEquals("'prn:campsite:camping-am-werratal','prn:campsite:naturcamping-rhoen','prn:campsite:strandcamping-zeeland'",
                String.join(",", new TreeSet<>(java.util.Arrays.asList(Prefs.INSTANCE.getBookablePlaces(home).split(",")))));
        openCriteria().findViewById(R.id.tog_camp_bookable).performClick();
        back();
        assertEquals("C1001 C1003", homePlaces());
    }

    @Test
    public void withoutServerTheStartGoesOnAndNothingIsBookable() {
        api.stub.stop();
        startHome();
        // The start still reaches Home without the server, and all three places show because no
        // criterion is set yet.
        assertEquals("C1001 C1002 C1003", homePlaces());
        openCriteria().findViewById(R.id.tog_camp_bookable).performClick();
        back();
        // With no bookable list stored, the bookable criterion leaves no place.
        assertEquals("", homePlaces());
    }

    @Test
    public void bookableToday() {
        startHome();
        SuchkriterienActivity screen = openCriteria();
        screen.findViewById(R.id.tog_camp_today).performClick();
        AppTestSupport.settle();
        assertEquals(null, latestAlert());
        back();
        assertEquals("C1001 C1003", homePlaces());
    }

    @Test
    public void bookableTodayWithoutServerShowsTheErrorDialog() {
        api.stub.stop();
        startHome();
        SuchkriterienActivity screen = openCriteria();
        CheckBox today = screen.findViewById(R.id.tog_camp_today);
        today.performClick();
        AppTestSupport.settle();
        assertTrue(latestAlert().startsWith("Die benötigten Daten konnten nicht abgerufen werden"));
        // After the failure the checkbox is unticked again.
        assertFalse(today.isChecked());
    }

    @Test
    public void bookingDateRange() {
        startHome();
        SuchkriterienActivity screen = openCriteria();
        CheckBox range = screen.findViewById(R.id.tog_camp_reisedaten);
        range.performClick();
        AppTestSupport.settle();
        assertEquals(null, latestAlert());
        // the nights 10 and 11 July 2030: C1001 is booked out, C1003 only on the 12th
        pickDate(screen, R.id.btn_camp_pin_reisezeit_von, 2030, 7, 10);
        pickDate(screen, R.id.btn_camp_pin_reisezeit_bis, 2030, 7, 12);
        // The chosen start date appears in the label as day.month.year with leading zeros.
        assertEquals("10.07.2030", ((TextView) screen.findViewById(R.id.txt_camp_pin_reisezeit_von)).getText().toString());
        assertEquals(null, latestAlert());
        back();
        assertEquals("C1003", homePlaces());
    }

    @Test
    public void bookingDateRangeWithoutServerShowsTheErrorDialog() {
        startHome();
        SuchkriterienActivity screen = openCriteria();
        // The stub stops only after the criteria screen has opened, so the request made by the
        // range checkbox is the one that fails.
        api.stub.stop();
        CheckBox range = screen.findViewById(R.id.tog_camp_reisedaten);
        range.performClick();
        AppTestSupport.settle();
        assertTrue(latestAlert().startsWith("Die benötigten Daten konnten nicht abgerufen werden"));
        assertFalse(range.isChecked());
    }

    private void chooseUserRating(SuchkriterienActivity screen, float stars) {
        screen.findViewById(R.id.lay_camp_user_rating_section).performClick();
        LinearLayout choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lay_rating);
        // Choices are the children of lay_rating, picked at index stars * 2: 3 stars gives child
        // 6.
        choices.getChildAt((int) (stars * 2)).performClick();
    }

    @Test
    public void minimumUserRating() {
        startHome();
        // averages: C1001 4.5, C1002 3.0, C1003 4.3
        chooseUserRating(openCriteria(), 3f);
        back();
        // C1002's average of 3.0 meets a minimum of 3, so the minimum includes equal values.
        assertEquals("C1001 C1002 C1003", homePlaces());
    }

    @Test
    public void minimumUserRatingWithoutServerFindsNothing() {
        startHome();
        chooseUserRating(openCriteria(), 3f);
        // The stub stops after the choice and before going back, so the search that Home runs on
        // resume is the one that fails.
        api.stub.stop();
        back();
        assertEquals("", homePlaces());
    }
}
