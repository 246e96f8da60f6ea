/*
 * Drives the app's map tab, favourites tab, note screen, nearby list and full map through taps,
 * drags and clicks under Robolectric, then checks the place ids in the lists, the map markers and
 * the stored preferences. setUp gives each test a reset app, an open static Play Services mock,
 * online state and a current position at Eisenach; tearDown closes the mock. Each screen is
 * obtained from the one before it with AppTestSupport.next, after the user action that started it.
 * The helpers at the end read lists and markers back as id lists and build the touches; list
 * helpers first measure and lay out the RecyclerView, because it has no view holders for rows it
 * has not laid out.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Point;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.androidmapsextensions.Marker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.NearActivity;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.voting.VotingAccount;
import de.renmeno.camping24.views.MyMapView;

/** The map tab, favourites, notes, nearby places and the full map, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Opened in setUp and closed in tearDown. Mockito refuses a second static mock of the same
     * class on a thread while the first is still open, so leaving this open would break the next
     * test's setUp.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        // the user stands at Eisenach (sample place 1001)
        Location here = new Location("test");
        here.setLatitude(50.98);
        here.setLongitude(10.32);
        // A static field, set before any activity starts, so every screen opened in the test reads
        // this position.
        AdacApp.currentPos = here;
    }

    @After
    public void tearDown() {
        // Must run even when a test fails, which @After ensures; see the field comment.
        playServices.close();
    }

    @Test
    public void markerOnHomeOpensMapTabAtItsRegionAndThePlace() {
        // start() returns the launch screen, and next() on it returns the activity it started,
        // here Home.
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        tapMarker(home.mMapView, 1001);
        // The marker tap starts the map tab, and the map tab in turn starts the detail screen,
        // which is checked below.
        UmkreisActivity umkreis = AppTestSupport.next(home);

        // opened at Home's position and zoom, the places of Home's visible region on map and list
        CameraPosition camera = umkreis.mMapView.mMap.getCameraPosition();
        assertEquals(50.98, camera.target.latitude, 0.001);
        assertEquals(home.mMapView.mMap.getCameraPosition().zoom, camera.zoom, 0.001);
        // evaids counts only UmkreisEntry rows, so headers or other entry kinds in the list do not
        // change the expected one-element list.
        assertEquals(List.of(1001), evaids(umkreis));
        assertEquals(List.of(1001), markerEvaids(umkreis.mMapView));
        // the tapped place opens
        Intent detail = shadowOf(umkreis).getNextStartedActivity();
        assertEquals(CampingPlatzActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("extra evaid", 0));

        // moving the map searches again: Rügen
        umkreis.mMapView.mMap.moveCamera(CameraPosition.fromLatLngZoom(new LatLng(54.4, 13.61), 10f));
        // The new search after the camera move runs through the looper, so the list and markers
        // are only read after settle.
        AppTestSupport.settle();
        assertEquals(List.of(1007), evaids(umkreis));
        assertEquals(List.of(1007), markerEvaids(umkreis.mMapView));
        clickRow(umkreis, R.id.list_display, 0);
        assertEquals(1007, shadowOf(umkreis).getNextStartedActivity().getIntExtra("extra evaid", 0));
    }


    @Test
    public void karteTabOpensWhereTheMapWasLeftAndSearchesWhenItMoves() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // the map tab was left at Rügen
        home.getSharedPreferences("prefs umkreis", 0).edit().putFloat("prefs umkreis lastpos lat", 54.4f)
                .putFloat("prefs umkreis lastpos lng", 13.61f).putFloat("prefs umkreis lastpos zoom", 9f).commit();
        home.findViewById(R.id.btnTabKarte).performClick();
        UmkreisActivity umkreis = AppTestSupport.next(home);

        // A zoom of 9 can only come from the stored preference; the region around Rügen yields
        // place 1007 alone.
        assertEquals(9f, umkreis.mMapView.mMap.getCameraPosition().zoom, 0.001);
        assertEquals(List.of(1007), evaids(umkreis));
        assertEquals(List.of(1007), markerEvaids(umkreis.mMapView));

        // the user moves the map to the Werratal: the list and the markers follow
        umkreis.mMapView.mMap.moveCamera(CameraPosition.fromLatLngZoom(new LatLng(50.98, 10.32), 10f));
        AppTestSupport.settle();
        assertEquals(List.of(1001), evaids(umkreis));
        assertEquals(List.of(1001), markerEvaids(umkreis.mMapView));
        // After the move the tab stores its new centre under the same key. It is stored as a
        // float, so 50.98f is compared with a tolerance.
        assertEquals(50.98f, umkreis.getSharedPreferences("prefs umkreis", 0).getFloat("prefs umkreis lastpos lat", 0), 0.001);

        // a row and a marker open the place
        clickRow(umkreis, R.id.list_display, 0);
        assertEquals(1001, shadowOf(umkreis).getNextStartedActivity().getIntExtra("extra evaid", 0));
        // The row click's intent was already consumed above, so this call returns the intent
        // started by the marker tap.
        tapMarker(umkreis.mMapView, 1001);
        assertEquals(1001, shadowOf(umkreis).getNextStartedActivity().getIntExtra("extra evaid", 0));
    }

    @Test
    public void favouritesTabListsBothKindsInStoredOrderAndReloads() {
        SharedPreferences favs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs favoriten new", 0);
        // Keys are the evaids as strings and values are Gson JSON. The expected order below, 2002
        // then 1005, matches the last FavInfo2 argument, 0 then 1.
        favs.edit().putString("2002", new Gson().toJson(new FavInfo2(2002, false, null, 0)))
                .putString("1005", new Gson().toJson(new FavInfo2(1005, true, null, 1))).commit();
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);

        // The list is read through PreviewEntry rows; any other entry type here would fail the
        // cast in previewEvaids.
        assertEquals(List.of(2002, 1005), previewEvaids(favoriten));
        assertEquals(View.GONE, favoriten.findViewById(R.id.txt_empty).getVisibility());

        // a row opens the pitch, whose favourite button removes it: the list follows
        clickRow(favoriten, R.id.list_display, 0);
        StellPlatzActivity stell = AppTestSupport.next(favoriten);
        assertEquals(2002, stell.getIntent().getIntExtra("extra evaid", 0));
        // The favourite button on the pitch screen removes 2002 while the favourites tab stays
        // open behind it.
        stell.findViewById(R.id.btn_favorite).performClick();
        AppTestSupport.settle();
        assertEquals(List.of(1005), previewEvaids(favoriten));
        // Default true, so the assertion passes only if the tab has written the flag back as false
        // after reloading.
        assertFalse(favoriten.getSharedPreferences("prefs", 0).getBoolean("prefs reload favoriten", true));

        // the last one gone: the empty hint
        favs.edit().remove("1005").commit();
        // Setting only the reload flag, with no lifecycle change, must be enough to make the open
        // list reread the stored favourites.
        favoriten.getSharedPreferences("prefs", 0).edit().putBoolean("prefs reload favoriten", true).commit();
        AppTestSupport.settle();
        assertEquals(List.of(), previewEvaids(favoriten));
        assertEquals(View.VISIBLE, favoriten.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1500dp") // the three rows on the screen
    public void aDraggedFavouriteKeepsItsNewPlaceAfterARestart() {
        SharedPreferences favs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs favoriten new", 0);
        for (int evaid : new int[] {1001, 1005, 2002}) {
            // The second argument is true for 1001 and 1005 and false for 2002, the only evaid of
            // at least 2000.
            favs.edit().putString(Integer.toString(evaid), new Gson().toJson(new FavInfo1(evaid, evaid < 2000))).commit();
        }
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);
        List<Integer> before = previewEvaids(favoriten);
        // A copy, taken before the drags, so the later comparison does not see changes made to the
        // live preferences.
        Map<String, ?> stored = new HashMap<>(favs.getAll());

        // a row dropped where it started changes nothing
        drag(favoriten, 0, 0);
        assertEquals(stored, favs.getAll());
        assertNull(VotingAccount.loadLastModified(favoriten));

        // Dragging the third row to the top turns the order [a, b, c] into [c, a, b].
        drag(favoriten, 2, 0);
        List<Integer> after = List.of(before.get(2), before.get(0), before.get(1));
        assertEquals(after, previewEvaids(favoriten));
        assertNotNull(VotingAccount.loadLastModified(favoriten));

        favoriten.finish();
        // Resetting the app between the runs means the new order can only come from what was
        // stored.
        AppTestSupport.resetApp();
        HomeActivity again = AppTestSupport.next(AppTestSupport.start());
        again.findViewById(R.id.btnTabFavoriten).performClick();
        assertEquals(after, previewEvaids(AppTestSupport.next(again)));
    }

    @Test
    public void rowButtonsAddFavouritesFromHomeAndSearchAndRemoveOneInTheFavouritesTab() {
        // Offline, Home shows its offline list of places.
        AppTestSupport.offline();
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // Runs main-looper work scheduled within the next ten seconds before the list is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AppTestSupport.settle();

        // Home's offline list: the header has no button, the nearest place's button adds it and opens nothing
        assertEquals(View.GONE, favoriteButton(home, 0).getVisibility());
        // The first UmkreisEntry in Home's list is taken as the nearest place.
        int nearest = evaids(home).get(0);
        favoriteButton(home, 1).performClick();
        AppTestSupport.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Exactly one stored favourite, keyed by the evaid as a string.
        assertEquals(List.of(String.valueOf(nearest)), new ArrayList<>(favs().getAll().keySet()));
        assertEquals("Zu Favoriten hinzugefügt", TabletTest.snackbar(home));

        // the search results: another place
        home.mSearchView.performClick();
        SucheActivity suche = AppTestSupport.next(home);
        suche.mSearchView.setQuery("Camping", true);
        AppTestSupport.settle();
        SearchAdapter results = (SearchAdapter) ((RecyclerView) suche.findViewById(R.id.list_display)).getAdapter();
        int row = 0;
        // Skips rows that are not places and the place already added, so the second favourite is a
        // different place.
        while (!(results.getItem(row) instanceof PreviewEntry) || ((PreviewEntry) results.getItem(row)).evaid == nearest) {
            row++;
        }
        int other = ((PreviewEntry) results.getItem(row)).evaid;
        favoriteButton(suche, row).performClick();
        // Overwrites the stored record of the new favourite with one that carries the note "Platz
        // 7", so removing it later asks first.
        favs().edit().putString(String.valueOf(other), new Gson().toJson(new FavInfo2(other, true, "Platz 7", 100000))).commit();

        // both in the Favoriten tab; removing the one with a note asks first
        suche.btnTabFavoriten.performClick();
        FavoritenActivity favoriten = AppTestSupport.next(suche);
        List<Integer> shown = previewEvaids(favoriten);
        // containsAll together with a size of two means exactly these two places, in either order.
        assertTrue(shown.containsAll(List.of(nearest, other)) && shown.size() == 2);
        favoriteButton(favoriten, shown.indexOf(other)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertEquals(List.of(nearest), previewEvaids(favoriten));
        assertEquals("Favorit wurde entfernt", TabletTest.snackbar(favoriten));
        // The removal updates the last-modified stamp, as the drag does.
        assertNotNull(VotingAccount.loadLastModified(favoriten));
    }

    @Test
    public void noteIsKeptInTheFavouriteAndShownOnReturn() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        tapMarker(home.mMapView, 1001);
        UmkreisActivity umkreis = AppTestSupport.next(home);
        // The controller is kept so the detail screen can be paused and resumed after the note is
        // saved.
        ActivityController<CampingPlatzActivity> detail = nextController(umkreis);
        detail.get().findViewById(R.id.layout_notice).performClick();
        NoticeActivity notice = AppTestSupport.next(detail.get());

        ((EditText) notice.findViewById(R.id.edit_notice)).setText("Stellplatz 12 am Fluss");
        notice.findViewById(R.id.btn_save_notice).performClick();
        // Saving closes the note screen.
        assertTrue(notice.isFinishing());

        // the note makes the place a favourite, with the bookkeeping of every favourite change
        FavInfo2 fav = new FavoriteHelper(notice).getFavorit("1001", notice);
        assertEquals("Stellplatz 12 am Fluss", fav.getNotiz());
        assertEquals(1001, fav.getEvaID());
        assertTrue(notice.getSharedPreferences("prefs", 0).getBoolean("prefs reload favoriten", false));
        assertNotNull(VotingAccount.loadLastModified(notice));

        // Pausing and resuming the detail screen, as returning from the note does, makes it show
        // the saved note.
        detail.pause().resume();
        AppTestSupport.settle();
        assertEquals("Stellplatz 12 am Fluss", ((TextView) detail.get().findViewById(R.id.txt_notice)).getText().toString());
    }

    @Test
    public void nearbyListsBothKindsNearestFirstWithoutThePlace() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // Switches Home to the pitch markers. tapMarker throws if no marker for 2001 is on the
        // map.
        home.btnStell.performClick();
        AppTestSupport.settle();
        tapMarker(home.mMapView, 2001);
        UmkreisActivity umkreis = AppTestSupport.next(home);
        StellPlatzActivity stell = AppTestSupport.next(umkreis);
        stell.findViewById(R.id.btn_near).performClick();
        NearActivity near = AppTestSupport.next(stell);

        RecyclerView list = near.findViewById(R.id.list_display);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        List<Integer> evaids = new ArrayList<>();
        double last = 0;
        // last starts at 0, so the first distance only has to be non-negative and each later one
        // at least the one before it.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            UmkreisEntry e = (UmkreisEntry) adapter.getItem(i);
            assertTrue(e.getDistance() >= last);
            last = e.getDistance();
            evaids.add(e.evaid);
        }
        assertEquals(1001, (int) evaids.get(0));
        assertTrue(evaids.containsAll(List.of(1002, 2003)));
        // The place the nearby list was opened from is left out.
        assertFalse(evaids.contains(2001));

        clickRow(near, R.id.list_display, 0);
        Intent open = shadowOf(near).getNextStartedActivity();
        assertEquals(CampingPlatzActivity.class.getName(), open.getComponent().getClassName());
        // This row opens by a search number string, "C" plus the evaid, rather than the int extra
        // used elsewhere.
        assertEquals("C1001", open.getStringExtra("extra suchnummer"));
    }

    @Test
    public void fullMapShowsThePlaceAloneInItsKindsColour() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        tapMarker(home.mMapView, 1001);
        CampingPlatzActivity detail = AppTestSupport.next(AppTestSupport.next(home));
        detail.findViewById(R.id.btn_map).performClick();
        MapsFullActivity map = AppTestSupport.next(detail);

        // The full map's single marker carries evaid 0 in its MarkerElement, not the place's id.
        assertEquals(List.of(0), markerEvaids(map.mMapView));
        Marker marker = map.mMapView.mMap.getMarkers().get(0);
        assertEquals("Camping Am Werratal", marker.getTitle());
        // LatLng equality is exact, so the camera must sit on the place's coordinates.
        assertEquals(new LatLng(50.98, 10.32), map.mMapView.mMap.getCameraPosition().target);
        assertEquals(Constants.CAM_ZOOM_SINGLE, map.mMapView.mMap.getCameraPosition().zoom, 0.001);
        Toolbar toolbar = map.findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#4282C9"), ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    // --- helpers ---

    private static List<Integer> previewEvaids(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_display);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(((PreviewEntry) adapter.getItem(i)).evaid);
        }
        return out;
    }

    private static SharedPreferences favs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs favoriten new", 0);
    }

    /** The favourite button of row pos of the list. */
    static View favoriteButton(android.app.Activity activity, int pos) {
        return row(activity, R.id.list_display, pos).findViewById(R.id.btn_row_favorite);
    }

    /** A long press on row from, dragged by a finger over row to, and dropped there. */
    private static void drag(android.app.Activity activity, int from, int to) {
        RecyclerView list = activity.findViewById(R.id.list_display);
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        // 20 px inside the row's left edge and at its vertical middle.
        float x = row.getLeft() + 20;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout turns the press into a drag before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= Math.abs(to - from); i++) {
            // Each step moves one row height plus 5 px further. From 2 to 0 the signum is -1, so y
            // moves up by 1 and then 2 such steps, crossing one row boundary per step.
            float moved = y + Integer.signum(to - from) * i * (row.getHeight() + 5);
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, moved, 0));
            // the moved rows are laid out before the finger moves on, as between two frames
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives the drop handling a second on the main looper before the caller checks order and
        // storage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Like AppTestSupport.next, keeping the controller to pause and resume the activity. */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> ActivityController<T> nextController(android.app.Activity from) {
        // Removes the started intent from the queue, as the other readers of it do.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // setup() runs the activity through create, start and resume, so it is shown like one
            // the app opened.
            ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            AppTestSupport.settle();
            return controller;
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of being passed to the caller as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static List<Integer> evaids(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_display);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Entry e = adapter.getItem(i);
            if (e instanceof UmkreisEntry) {
                out.add(((UmkreisEntry) e).evaid);
            }
        }
        return out;
    }

    private static List<Integer> markerEvaids(MyMapView map) {
        List<Integer> out = new ArrayList<>();
        for (Marker m : map.mMap.getMarkers()) {
            // Every marker must carry a MarkerElement, or the cast throws.
            out.add(((MarkerElement) m.getData()).evaid);
        }
        return out;
    }

    /** A finger tap on the place's marker. */
    static void tapMarker(MyMapView map, int evaid) {
        // The touches go to the map's first child, the view that receives the map's gestures.
        View mapView = map.getChildAt(0);
        for (Marker m : map.mMap.getMarkers()) {
            if (((MarkerElement) m.getData()).evaid == evaid) {
                // Converts the marker's position to the screen pixel the finger lands on.
                Point p = map.mMap.getProjection().toScreenLocation(m.getPosition());
                long t = SystemClock.uptimeMillis();
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
                // Released 50 ms after the press, well short of a long press, so it counts as a
                // tap.
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
                AppTestSupport.settle();
                return;
            }
        }
        // Reached only when no marker has this evaid; the message gives the marker count for
        // diagnosis.
        throw new AssertionError("no marker for " + evaid + " in " + map.mMap.getMarkers().size());
    }

    /** A click on row pos of the list. */
    static void clickRow(android.app.Activity activity, int listId, int pos) {
        row(activity, listId, pos).performClick();
        AppTestSupport.settle();
    }

    /** Row pos of the list, with the list laid out. */
    private static View row(android.app.Activity activity, int listId, int pos) {
        RecyclerView list = activity.findViewById(listId);
        // A fixed 1000 by 2000 px layout gives view holders to the rows that fit. A row outside
        // that height has none, and the next line then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
