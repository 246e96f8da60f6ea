/*
 * Drives the app under Robolectric in a large landscape configuration, so the list screens run in
 * their two-pane form, and checks that tapping a place fills the detail container with a fragment
 * instead of starting a separate screen. Each test seeds the favourites preferences with
 * Gson-encoded FavInfo2 entries, starts Home through AppTestSupport and reaches a list screen. It
 * then inspects the pane's fragment, its views, the host's snackbar and dialogs, and the intents
 * its buttons fire. Before every test, setUp resets the app, mocks the Play services statics,
 * marks the app online and sets a fixed position; tearDown closes the static mock.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.renmeno.camping24.activities.NearActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.activities.fragments.CampingPlatzFragment;
import de.renmeno.camping24.activities.fragments.StellPlatzFragment;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.views.ShareDialog;

/** On a tablet the list screens show the tapped place in their detail pane, as its fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class TabletTest {

    /**
     * Opened in setUp and closed in tearDown; Mockito allows only one active static mock per class
     * on a thread, so an unclosed one would make the next test's setUp fail.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    /**
     * The tests seed favourites here and read them back, and the assertions rely on the app adding
     * and removing entries in this file with the place id as the key.
     */
    private SharedPreferences favs;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        // The current position is static app state, so it is set again before every test, giving
        // the map and the nearby lists the same origin each time.
        Location here = new Location("test");
        here.setLatitude(50.98);
        here.setLongitude(10.32);
        AdacApp.currentPos = here;
        // Mode 0 is Context.MODE_PRIVATE.
        favs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs favoriten new", 0);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void eachListScreenShowsTheTappedPlaceBesideTheList() {
        // commit() writes synchronously, so the entry is stored before Home starts and builds its
        // lists.
        favs.edit().putString("2001", new Gson().toJson(new FavInfo2(2001, false, null, 0))).commit();
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // This only holds because of the class's screen qualifiers; without them the list screens
        // would start phone detail screens and assertShown would fail on its first check.
        assertTrue(AdacApp.isTablet);

        // favourites: the pitch
        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);
        // Row 0 is the only seeded favourite, place 2001.
        ListScreensTest.clickRow(favoriten, R.id.list_display, 0);
        assertShown(favoriten, StellPlatzFragment.class, "Stellplatz Wartburgblick");

        // map tab: the marker tapped on Home
        ListScreensTest.tapMarker(home.mMapView, 1001);
        UmkreisActivity umkreis = AppTestSupport.next(home);
        assertShown(umkreis, CampingPlatzFragment.class, "Camping Am Werratal");

        // search: a place with photos
        home.findViewById(R.id.btnFoto).performClick();
        SucheActivity suche = AppTestSupport.next(home);
        RecyclerView list = suche.findViewById(R.id.list_display);
        int row = 0;
        // Search rows mix item kinds, so the loop moves down to the first PreviewEntry; the
        // expected title is then read from that same entry.
        while (!(((SearchAdapter) list.getAdapter()).getItem(row) instanceof PreviewEntry)) {
            row++;
        }
        ListScreensTest.clickRow(suche, R.id.list_display, row);
        assertShown(suche, CampingPlatzFragment.class, ((PreviewEntry) ((SearchAdapter) list.getAdapter()).getItem(row)).name);
    }

    @Test
    public void campingFragmentDoesTheDetailJobs() {
        // This favourite carries the note "Platz 7", which the pane must show and which makes
        // removal ask for confirmation.
        favs.edit().putString("1001", new Gson().toJson(new FavInfo2(1001, true, "Platz 7", 0))).commit();
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);
        ListScreensTest.clickRow(favoriten, R.id.list_display, 0);
        assertShown(favoriten, CampingPlatzFragment.class, "Camping Am Werratal");
        assertEquals("Platz 7", text(favoriten, R.id.txt_notice));
        // sections, ratings, pictures
        assertEquals("01.04. - 31.10.", text(favoriten, R.id.txt_det_betriebszeit));
        // Compared with a tolerance of 0.01 because ratings are floats.
        assertEquals(4.5f, ((RatingBar) favoriten.findViewById(R.id.ratingSani)).getRating(), 0.01);
        // The seeded place has three pictures, so the pager's adapter holds 3 pages.
        assertEquals(3, ((ViewPager) favoriten.findViewById(R.id.view_pager)).getAdapter().getCount());

        // removing a favourite with a note asks first; then the note goes and the host says so
        favoriten.findViewById(R.id.btn_favorite).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt removes the favourite; settle lets the queued work finish before
        // the preferences and views are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertFalse(favs.contains("1001"));
        assertEquals(favoriten.getString(R.string.notiz_hinweis), text(favoriten, R.id.txt_notice));
        assertEquals("Favorit wurde entfernt", snackbar(favoriten));
        // The only favourite was removed, so the list beside the pane is now empty and shows its
        // empty view.
        assertTrue(favoriten.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        // Adding again needs no confirmation, so no dialog is handled here.
        favoriten.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        assertTrue(favs.contains("1001"));
        assertEquals("Zu Favoriten hinzugefügt", snackbar(favoriten));

        // the buttons lead where the phone screen's do
        assertStarts(favoriten, R.id.layout_notice, NoticeActivity.class.getName());
        assertStarts(favoriten, R.id.btn_map, MapsFullActivity.class.getName());
        assertStarts(favoriten, R.id.btn_near, NearActivity.class.getName());
        assertStarts(favoriten, R.id.txt_adr_tel, Intent.ACTION_DIAL);
        assertStarts(favoriten, R.id.txt_adr_web, Intent.ACTION_VIEW);
        assertStarts(favoriten, R.id.txt_adr_email, Intent.ACTION_CHOOSER);
        favoriten.findViewById(R.id.btn_navi).performClick();
        // No navigation app is available in the test environment, so the fragment shows this toast
        // instead of starting anything.
        assertEquals(favoriten.getString(R.string.err_no_navi_app), ShadowToast.getTextOfLatestToast());

        // the host's share action shares the shown place
        Bundle share = share(favoriten);
        assertEquals("Camping Am Werratal", share.getString("extra share name"));
        assertEquals("Campingplatz", share.getString("type"));
    }

    @Test
    public void stellFragmentSharesItsWebsiteAndDropsTheRemovedNote() {
        favs.edit().putString("2001", new Gson().toJson(new FavInfo2(2001, false, "Stromsäule 3", 0))).commit();
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);
        ListScreensTest.clickRow(favoriten, R.id.list_display, 0);
        assertShown(favoriten, StellPlatzFragment.class, "Stellplatz Wartburgblick");

        // The share deeplink for a pitch is its stored website, read straight from the database so
        // the test does not repeat the value.
        assertEquals(website(2001), share(favoriten).getString("extra share deeplink"));

        favoriten.findViewById(R.id.btn_favorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertFalse(favs.contains("2001"));
        assertEquals(favoriten.getString(R.string.notiz_hinweis), text(favoriten, R.id.txt_notice));
        assertEquals("Favorit wurde entfernt", snackbar(favoriten));

        assertStarts(favoriten, R.id.btn_map, MapsFullActivity.class.getName());
        assertStarts(favoriten, R.id.btn_near, NearActivity.class.getName());
        assertStarts(favoriten, R.id.txt_adr_web, Intent.ACTION_VIEW);
    }

    @Test
    public void aRowsFavouriteButtonTurnsTheOpenPanesIcon() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        ListScreensTest.tapMarker(home.mMapView, 1001);
        UmkreisActivity umkreis = AppTestSupport.next(home);
        assertShown(umkreis, CampingPlatzFragment.class, "Camping Am Werratal");
        // Searched inside detailContainer because the list rows have buttons with the same id, and
        // an activity-wide lookup could return a row's button.
        ImageButton paneIcon = umkreis.findViewById(R.id.detailContainer).findViewById(R.id.btn_favorite);
        // getCreatedFromResId tells which drawable resource the icon was loaded from, so the on
        // and off states can be told apart.
        assertEquals(R.drawable.favoriten_white_off, shadowOf(paneIcon.getDrawable()).getCreatedFromResId());

        // Row 0 holds place 1001, the one open in the pane; favouriting it from the list must also
        // update the pane's icon.
        ListScreensTest.favoriteButton(umkreis, 0).performClick();
        AppTestSupport.settle();
        assertTrue(favs.contains("1001"));
        assertEquals(R.drawable.favoriten_white_on, shadowOf(paneIcon.getDrawable()).getCreatedFromResId());
    }

    // --- helpers ---

    private static String website(int evaid) {
        // Pitches are looked up with an "S" prefix, so 2001 becomes "S2001".
        return AdacApp.getDbAdapter().getStellPlatz("S" + evaid).getValue("website");
    }

    private static void assertShown(FragmentActivity host, Class<? extends Fragment> kind, String name) {
        // Settling first lets the fragment transaction commit before the container is read.
        AppTestSupport.settle();
        // A started activity here would mean the phone path ran instead of the pane.
        assertNull("phone screen started", shadowOf(host).getNextStartedActivity());
        // Throws a NullPointerException on the next line if the container holds no fragment.
        Fragment detail = host.getSupportFragmentManager().findFragmentById(R.id.detailContainer);
        assertEquals(kind, detail.getClass());
        assertEquals(name, text(host, R.id.txt_title2));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarts(Activity host, int button, String what) {
        host.findViewById(button).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Intents for the app's own screens carry a component and the others only an action, so
        // one of the two is compared: btn_map yields MapsFullActivity's class name, txt_adr_tel
        // yields ACTION_DIAL.
        String got = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        assertEquals(what, got);
    }

    private static Bundle share(FragmentActivity host) {
        // The share item sits on the pane's own toolbar, not on the activity's bar.
        Toolbar toolbar = host.findViewById(R.id.detailToolbar);
        toolbar.getMenu().performIdentifierAction(R.id.actionShare, 0);
        AppTestSupport.settle();
        ShareDialog dialog = null;
        // If several ShareDialogs are present the last one listed wins; if there is none, the
        // return line throws a NullPointerException.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareDialog) {
                dialog = (ShareDialog) f;
            }
        }
        Fragment detail = host.getSupportFragmentManager().findFragmentById(R.id.detailContainer);
        // Checks that the pane's fragment implements PlatzIface, through which the host's share
        // action reaches the shown place.
        assertTrue(detail instanceof PlatzIface);
        return dialog.getArguments();
    }

    /** The text of the snackbar the host shows. */
    static String snackbar(Activity activity) {
        // The whole window's view tree is searched because a snackbar need not sit under the
        // activity's content view.
        TextView found = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return found == null ? null : found.getText().toString();
    }

    /**
     * Depth-first search in which a later match replaces an earlier one, so the last matching
     * TextView in child order is returned, or null when none matches.
     */
    private static TextView find(View view, int id) {
        TextView last = null;
        if (view.getId() == id && view instanceof TextView) {
            last = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), id);
                if (t != null) {
                    last = t;
                }
            }
        }
        return last;
    }
}
