/*
 * Builds the reviews screen from the intent that PincampVotingsActivity.createIntent makes for a
 * place id and name, and reads the RecyclerView's rows for titles, ratings and headlines. One test
 * follows a place with reviews through reporting one review, hiding another, pausing and resuming
 * the screen, and opening the page for writing a review. The others check the empty state for a
 * place without reviews and the toast when the stub is stopped. In each test the progress view
 * ends up gone.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import de.renmeno.camping24.activities.PincampWebActivity;
import de.renmeno.camping24.voting.PincampVotingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The reviews screen against PincampStubServer, opened as the detail screen's reviews button
 * opens it, on a screen tall enough to show every row. Naturcamping Rhön has three reviews,
 * Alpencamping Tirol none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WebApiVotingsTest {

    private static final String RHOEN = "prn:campsite:naturcamping-rhoen";

    @Rule
    public final AppTestSupport.StubApi api = new AppTestSupport.StubApi();

    private static ActivityController<PincampVotingsActivity> open(String prn, String name) {
        Intent intent = PincampVotingsActivity.createIntent(RuntimeEnvironment.getApplication(), prn, name);
        ActivityController<PincampVotingsActivity> ctl = Robolectric.buildActivity(PincampVotingsActivity.class, intent).setup();
        AppTestSupport.settle();
        return ctl;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Reads a TextView in the row'th child view of the list; that child is the row'th item
        // only because the tall screen lays out every row from the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listHideOneReportLinkAndWriteAReview() {
        ActivityController<PincampVotingsActivity> ctl = open(RHOEN, "Naturcamping Rhön");
        PincampVotingsActivity screen = ctl.get();
        RecyclerView list = screen.findViewById(R.id.recycler);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyState).getVisibility());
        assertEquals("Naturcamping Rhön", rowText(list, 0, R.id.camp_title));
        assertEquals("Natur pur", rowText(list, 0, R.id.title));
        assertEquals(4f, ((RatingBar) list.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
        // the review's age ("Vor 2 Jahren ") comes before its author
        assertTrue(rowText(list, 0, R.id.headline).matches("Vor \\d+ \\w+ von Rhönwanderer"));
        // In the second row the top container is gone; the place title is read from row 0 only.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.top_container).getVisibility());

        // report the second review
        list.getChildAt(1).findViewById(R.id.melden).performClick();
        // The report link is the place's page with consumer=app and the review's id added, and the
        // reviews anchor at the end.
        assertEquals("https://www.camping-portal.example/campingplaetze/naturcamping-rhoen?&consumer=app"
                        + "&report-review-id=3f1c2a9e-0b7d-4c51-9e2a-6d8f10a4b005#campsite-reviews",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // hide the first: it stays hidden when the screen comes back, and the divider stays one
        list.getChildAt(0).findViewById(R.id.close).performClick();
        AppTestSupport.settle();
        // The hidden review leaves the adapter, so row 0 now holds what was the second review.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sternenhimmel", rowText(list, 0, R.id.title));
        // Pausing and resuming stands for the screen coming back: the hidden review stays out, and
        // the single item decoration shows that resuming adds no second divider.
        ctl.pause().resume();
        AppTestSupport.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, list.getItemDecorationCount());

        screen.findViewById(R.id.button_vote).performClick();
        PincampWebActivity web = AppTestSupport.next(screen);
        // ShadowWebView's last loaded URL is the review page for the place's prn, with the
        // tracking and consumer parameters.
        assertEquals("https://www.camping-portal.example/review/" + RHOEN + "?utm_source=adac-camping-app&utm_medium=app&consumer=app",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void placeWithoutReviewsShowsTheEmptyState() {
        PincampVotingsActivity screen = open("prn:campsite:alpencamping-tirol", "Alpencamping Tirol").get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyState).getVisibility());
        // The empty state shows the place name from the intent.
        assertEquals("Alpencamping Tirol", ((TextView) screen.findViewById(R.id.emptyTitle)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void withoutServerAToastAndNoSpinner() {
        api.stub.stop();
        PincampVotingsActivity screen = open(RHOEN, "Naturcamping Rhön").get();
        // The toast text is compared whole, and the spinner is gone even though loading failed.
        assertEquals("Ein Fehler ist aufgetreten. Bitte versuchen Sie es später erneut.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }
}
