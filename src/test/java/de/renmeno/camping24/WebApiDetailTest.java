/*
 * Opens the camping detail screen for one seeded place while a stub web API runs behind a JUnit
 * rule, and checks the parts filled from online answers: rating, review count, booking and offer
 * buttons, the picture gallery and the reviews screen. Travel dates are chosen through the real
 * criteria screen's date dialogs, either before the detail opens or while it is paused, so the
 * offer section and the reserve button can be checked with and without dates. The last test stops
 * the stub and checks that no online part appears.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;


import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.PincampImageGalleryActivity;
import de.renmeno.camping24.voting.PincampVotingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The online parts of a camping detail screen against PincampStubServer, for C1001 (Camping Am
 * Werratal, prn:campsite:camping-am-werratal: bookable, two reviews 5 and 4, three pictures).
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiDetailTest {

    /**
     * The undated booking link; with travel dates, date and party parameters are appended to this
     * same base.
     */
    private static final String BOOKING = "https://www.pincamp.de/campingplaetze/camping-am-werratal?utm_source=adac-camping-app&utm_medium=app";

    @Rule
    public final AppTestSupport.StubApi api = new AppTestSupport.StubApi();

    @Before
    public void setUp() throws Exception {
        // Only the side effects of starting the app are needed; the intent it starts is taken and
        // dropped.
        shadowOf(AppTestSupport.start()).getNextStartedActivity();
        // as over a phone's network, the answers come after the screen has built its local parts
        api.stub.latency(300);
    }

    private static ActivityController<CampingPlatzActivity> werratal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampingPlatzActivity.class);
        // The numeric id and the search number both name place 1001, the "C" prefix marking a
        // campsite.
        intent.putExtra("extra evaid", 1001);
        intent.putExtra("extra suchnummer", "C1001");
        ActivityController<CampingPlatzActivity> detail = Robolectric.buildActivity(CampingPlatzActivity.class, intent).setup();
        // Needed because the stub answers after a delay, so the online parts are filled only after
        // settling.
        AppTestSupport.settle();
        return detail;
    }

    private static CampingPlatzActivity openWerratal() {
        return werratal().get();
    }

    private static String text(CampingPlatzActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the address of the page it opens. */
    private static String opens(CampingPlatzActivity detail, int id) {
        detail.findViewById(id).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void onlineRatingBookingButtonGalleryAndReviewsButton() {
        CampingPlatzActivity detail = openWerratal();

        // The two reviews, 5 and 4, average (5 + 4) / 2 = 4.5, compared exactly.
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.ratingDurchschnittsbewertung)).getRating(), 0f);
        assertEquals("2 Bewertungen", text(detail, R.id.txtAnzahlBewertungen));
        assertEquals("Angebote ansehen", text(detail, R.id.button_bookable));
        assertEquals(BOOKING, opens(detail, R.id.button_bookable));
        // With no travel dates the reserve button stays hidden and the offers button opens the
        // plain booking page.
        assertEquals(View.GONE, detail.findViewById(R.id.button_reserve).getVisibility());
        assertEquals(BOOKING, opens(detail, R.id.button_offers));

        detail.findViewById(R.id.btn_images).performClick();
        PincampImageGalleryActivity gallery = AppTestSupport.next(detail);
        // The gallery loads the page built from the place's prn identifier.
        assertEquals("https://www.pincamp.de/app-gallery/prn:campsite:camping-am-werratal",
                shadowOf((WebView) gallery.findViewById(R.id.webview)).getLastLoadedUrl());

        detail.findViewById(R.id.btnBewertungenAnsehen).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(PincampVotingsActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("prn:campsite:camping-am-werratal", reviews.getStringExtra("prn"));
        assertEquals("Camping Am Werratal", reviews.getStringExtra("name"));
    }

    private static void pickDate(SuchkriterienActivity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        AppTestSupport.settle();
        // The date dialog is looked up under this tag.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dlg_edit_name");
        ((DatePicker) dialog.getDialog().findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dialog.getDialog().findViewById(R.id.btn_finished).performClick();
        AppTestSupport.settle();
    }

    /** The user's travel dates on the criteria screen: three nights from 1 August 2030. */
    private static void chooseTravelDates() {
        // Built, used and then taken through pause, stop and destroy, so only the stored date
        // choice, not a live screen, remains when the detail opens.
        ActivityController<SuchkriterienActivity> criteria = Robolectric.buildActivity(SuchkriterienActivity.class).setup();
        // Travel dates must be switched on before the date buttons are used.
        criteria.get().findViewById(R.id.tog_camp_reisedaten).performClick();
        AppTestSupport.settle();
        pickDate(criteria.get(), R.id.btn_camp_pin_reisezeit_von, 2030, 8, 1);
        pickDate(criteria.get(), R.id.btn_camp_pin_reisezeit_bis, 2030, 8, 4);
        criteria.pause().stop().destroy();
    }

    @Test
    public void bestOfferForTheChosenDates() {
        chooseTravelDates();
        CampingPlatzActivity detail = openWerratal();
        // the lowest daily pitch rate of the first accommodation, 19.50, rounded
        assertEquals("ab 20 €", text(detail, R.id.offer_price));
        // Shown as day.month for both ends, 1 to 4 August.
        assertEquals("01.08. - 04.08.", text(detail, R.id.offer_reisedaten));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_offers).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.button_offers).getVisibility());
        assertEquals("Zur Reisezeit verfügbar auf PiNCAMP", text(detail, R.id.button_bookable));
        // The dated link adds ISO dates, two adults, no children and an anchor to the booking
        // base; the bookable and reserve buttons must both open it.
        String reisezeit = "https://www.pincamp.de/campingplaetze/camping-am-werratal?utm_source=adac-camping-app&utm_medium=app"
                + "&date_from=2030-08-01&date_to=2030-08-04&children=&adults=2&edited=true#accommodations";
        assertEquals(reisezeit, opens(detail, R.id.button_bookable));
        assertEquals(reisezeit, opens(detail, R.id.button_reserve));
    }

    @Test
    public void reserveButtonReturnsWhenTravelDatesAreChosenAfterAVisit() {
        // The controller is kept so the detail can be paused and resumed around the date choice.
        ActivityController<CampingPlatzActivity> detail = werratal();
        assertEquals(View.GONE, detail.get().findViewById(R.id.button_reserve).getVisibility());

        detail.pause();
        chooseTravelDates();
        // The reserve button appears only after resuming and settling, so the screen must pick up
        // dates chosen while it was in the background.
        detail.resume();
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.button_reserve).getVisibility());
        assertEquals(View.GONE, detail.get().findViewById(R.id.button_offers).getVisibility());
    }

    @Test
    public void withoutServerNoOnlinePartsAppear() {
        // With the stub stopped, every request fails: the review count stays empty, the gallery
        // and offers stay hidden and the booking button starts nothing.
        api.stub.stop();
        CampingPlatzActivity detail = openWerratal();
        assertEquals("", text(detail, R.id.txtAnzahlBewertungen));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_images).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_offers).getVisibility());
        detail.findViewById(R.id.button_bookable).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
