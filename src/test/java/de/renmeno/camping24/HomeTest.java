package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;

/**
 * The jobs of Home and its drawer, each from the app's start on the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final double EISENACH_LAT = 50.99;
    private static final double EISENACH_LNG = 10.3;

    private MockedStatic<GooglePlayServicesUtil> playServices;
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        AppTestSupport.webApi();
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    // --- position and places ---

    @Test
    public void showsThePlacesAroundTheUsersPosition() {
        HomeActivity home = startWithLocation();
        fix(EISENACH_LAT, EISENACH_LNG);

        assertEquals(new LatLng(EISENACH_LAT, EISENACH_LNG), home.mMapView.mMap.getCameraPosition().target);
        assertTrue(markerTitles(home).contains("Camping Am Werratal"));
        assertEquals(View.VISIBLE, home.mMapView.getVisibility());
    }

    @Test
    public void withoutAFixSearchesTheStartPositionWithItsSnackbar() {
        HomeActivity home = startWithLocation();
        // the search waits until the snackbar is seen: its own "no places" snackbar would replace it
        PausedExecutorService search = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(search);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(snackbarTexts(home).contains(app.getString(R.string.umkreis_error_retrieving_location)));
        search.runAll();
        AppTestSupport.settle();

        assertEquals(new LatLng(51.0, 10.0), home.mMapView.mMap.getCameraPosition().target);
    }

    @Test
    public void locationServicesOffTellTheUserAndSearchTheStartPosition() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = startWithLocation();

        assertEquals(app.getString(R.string.umkreis_enable_location_service), ShadowToast.getTextOfLatestToast());
        assertEquals(new LatLng(51.0, 10.0), home.mMapView.mMap.getCameraPosition().target);
    }

    @Test
    public void withoutNetworkTheOfflineListIsNearestFirstAndARowOpensItsPlace() {
        AppTestSupport.offline();
        HomeActivity home = startWithLocation();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AppTestSupport.settle();

        RecyclerView list = home.findViewById(R.id.list_display);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.mMapView.getVisibility());
        SearchAdapter items = (SearchAdapter) list.getAdapter();
        assertTrue(items.getItem(0) instanceof SectionEntry);
        double last = 0;
        for (int i = 1; i < items.getItemCount(); i++) {
            UmkreisEntry entry = (UmkreisEntry) items.getItem(i);
            assertTrue(entry.isCampingPlatz);
            assertTrue(entry.getDistance() >= last);
            last = entry.getDistance();
        }
        UmkreisEntry nearest = (UmkreisEntry) items.getItem(1);
        assertEquals("Camping Am Werratal", nearest.name);

        clickRow(list, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CampingPlatzActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(nearest.evaid, detail.getIntExtra("extra evaid", 0));
        assertEquals(nearest.suchnummer, detail.getStringExtra("extra suchnummer"));
    }

    @Test
    public void stellplatzSwitchStoresRecoloursAndSearchesStellPlaces() {
        HomeActivity home = startWithLocation();
        fix(EISENACH_LAT, EISENACH_LNG);

        home.findViewById(R.id.btnStell).performClick();
        AppTestSupport.settle();

        assertTrue(Preferences.isStellSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.stellplatz_underline).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.camping_underline).getVisibility());
        assertEquals(app.getColor(R.color.stellplatz), ((Button) home.findViewById(R.id.btnStell)).getCurrentTextColor());
        assertTrue(markerTitles(home).contains("Stellplatz Wartburgblick"));
        assertFalse(markerTitles(home).contains("Camping Am Werratal"));
    }

    @Test
    public void offlineStellRowOpensTheStellplatzScreen() {
        AppTestSupport.offline();
        HomeActivity home = startWithLocation();
        fix(EISENACH_LAT, EISENACH_LNG);
        home.findViewById(R.id.btnStell).performClick();
        AppTestSupport.settle();

        RecyclerView list = home.findViewById(R.id.list_display);
        UmkreisEntry nearest = (UmkreisEntry) ((SearchAdapter) list.getAdapter()).getItem(1);
        assertFalse(nearest.isCampingPlatz);
        clickRow(list, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(StellPlatzActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(nearest.evaid, detail.getIntExtra("extra evaid", 0));
    }

    @Test
    public void mapTypeButtonCyclesTheThreeTypes() {
        HomeActivity home = startWithLocation();
        Button btnMapType = home.findViewById(R.id.btnMapType);
        GoogleMap map = home.mMapView.mMap;

        btnMapType.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertEquals("Satellit", btnMapType.getText().toString());
        btnMapType.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals("Standard", btnMapType.getText().toString());
        btnMapType.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals("Hybrid", btnMapType.getText().toString());
    }

    @Test
    public void markerTapStoresTheMapAndOpensTheMapTabWithItsBounds() {
        HomeActivity home = startWithLocation();
        fix(EISENACH_LAT, EISENACH_LNG);
        GoogleMap map = home.mMapView.mMap;
        Marker marker = map.getMarkers().get(0);
        int evaid = ((MarkerElement) marker.getData()).evaid;

        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        View mapView = home.mMapView.getChildAt(0);
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));

        SharedPreferences umkreis = app.getSharedPreferences("prefs umkreis", Context.MODE_PRIVATE);
        assertEquals(evaid, umkreis.getInt("selectedEVAID", 0));
        assertEquals((float) marker.getPosition().latitude, umkreis.getFloat("prefs umkreis lastpos lat", 0), 0);
        assertEquals((float) marker.getPosition().longitude, umkreis.getFloat("prefs umkreis lastpos lng", 0), 0);
        assertEquals(map.getCameraPosition().zoom, umkreis.getFloat("prefs umkreis lastpos zoom", 0), 0);
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(UmkreisActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(map.getProjection().getVisibleRegion().latLngBounds, tab.<LatLngBounds>getParcelableExtra("bounds"));
    }

    // --- search screen ---

    @Test
    public void searchFieldOpensTheSearchScreen() {
        HomeActivity home = startWithLocation();
        home.findViewById(R.id.searchview).performClick();

        assertEquals(SucheActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoButtonOpensTheSearchScreenWithThePhotoFlag() {
        HomeActivity home = startWithLocation();
        home.findViewById(R.id.btnFoto).performClick();

        assertTrue(app.getSharedPreferences("prefs suche", Context.MODE_PRIVATE).getBoolean("prefs suche show fotoplaetze", false));
        assertEquals(SucheActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // --- onboarding and permissions ---

    @Test
    public void onboardingAsksForLocationAndAccountsAndTheGrantStartsTheSearch() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        View container = home.findViewById(R.id.fragmentContainer);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.FRAGMENT_ONBOARDING));

        container.findViewById(R.id.btn_onboarding_weiter).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        answer(home, asked, PackageManager.PERMISSION_GRANTED);
        fix(EISENACH_LAT, EISENACH_LNG);
        assertTrue(markerTitles(home).contains("Camping Am Werratal"));
        assertEquals(app.getString(R.string.onboarding_konto_titel),
                ((TextView) container.findViewById(R.id.txt_onboarding_title)).getText().toString());

        container.findViewById(R.id.btn_onboarding_weiter).performClick();
        asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.GET_ACCOUNTS), List.of(asked));
        answer(home, asked, PackageManager.PERMISSION_DENIED);
        assertEquals(View.GONE, container.getVisibility());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.FRAGMENT_ONBOARDING));
    }

    @Test
    public void deniedLocationSearchesNothing() {
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        View container = home.findViewById(R.id.fragmentContainer);
        container.findViewById(R.id.btn_onboarding_weiter).performClick();
        answer(home, shadowOf(home).getLastRequestedPermission().requestedPermissions, PackageManager.PERMISSION_DENIED);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AppTestSupport.settle();

        assertTrue(home.mMapView.mMap.getMarkers().isEmpty());
        assertEquals(app.getString(R.string.onboarding_konto_titel),
                ((TextView) container.findViewById(R.id.txt_onboarding_title)).getText().toString());
    }

    // --- drawer and tabs ---

    @Test
    public void menuIconOpensAndClosesTheDrawerAndBackClosesItFirst() {
        HomeActivity home = startWithLocation();
        View menuIcon = home.findViewById(R.id.menu_icon);

        menuIcon.performClick();
        slide(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(home.mDrawerList));
        menuIcon.performClick();
        slide(home);
        assertFalse(home.mDrawerLayout.isDrawerOpen(home.mDrawerList));

        menuIcon.performClick();
        slide(home);
        home.onBackPressed();
        slide(home);
        assertFalse(home.mDrawerLayout.isDrawerOpen(home.mDrawerList));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerShowsTheMenuHintAfterFourStartsAndTheNewsletterHintAfterTen() {
        SharedPreferences starts = app.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE);
        starts.edit().putInt("appstarts", 3).commit();
        HomeActivity home = startWithLocation();
        assertEquals(View.VISIBLE, home.findViewById(R.id.notification).getVisibility());

        home.findViewById(R.id.menu_icon).performClick();
        slide(home);
        assertTrue(latestDialogMessage().startsWith("Im Menü finden Sie"));
        assertEquals(View.GONE, home.findViewById(R.id.notification).getVisibility());

        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.menu_icon).performClick();
        slide(home);
        starts.edit().putInt("appstarts", 10).commit();
        home.findViewById(R.id.menu_icon).performClick();
        assertTrue(latestDialogMessage().startsWith("Kennen Sie schon den PiNCAMP Newsletter"));
        assertFalse(Prefs.INSTANCE.isNotificationNewsletterNeeded(app));
    }

    @Test
    public void drawerRowStartseiteLeadsHomeAndNewsletterRowMarksItsHintShown() {
        // the other rows: DrawerTest, CampcardTest, NewPlaceTest
        app.getSharedPreferences("prefs appstarts", Context.MODE_PRIVATE).edit().putInt("appstarts", 10).commit();
        HomeActivity home = startWithLocation();
        RecyclerView menu = home.findViewById(R.id.menuList);
        assertEquals(11, menu.getAdapter().getItemCount());

        clickRow(menu, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(NewsletterActivity.class.getName(), clickMenuRow(home, menu, 2).getComponent().getClassName());
        assertFalse(Prefs.INSTANCE.isNotificationNewsletterNeeded(app));

        home.findViewById(R.id.btnTabFavoriten).performClick();
        FavoritenActivity favoriten = AppTestSupport.next(home);
        Intent toHome = clickMenuRow(favoriten, favoriten.findViewById(R.id.menuList), 0);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void tabsOpenKarteFavoritenAndSuchkriterienTheKarteTabStoringTheMapFirst() {
        HomeActivity home = startWithLocation();
        fix(EISENACH_LAT, EISENACH_LNG);

        home.findViewById(R.id.btnTabKarte).performClick();
        SharedPreferences umkreis = app.getSharedPreferences("prefs umkreis", Context.MODE_PRIVATE);
        assertEquals((float) EISENACH_LAT, umkreis.getFloat("prefs umkreis lastpos lat", 0), 0);
        assertEquals((float) EISENACH_LNG, umkreis.getFloat("prefs umkreis lastpos lng", 0), 0);
        assertEquals(UmkreisActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnTabFavoriten).performClick();
        assertEquals(FavoritenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnTabSuchkriterien).performClick();
        assertEquals(SuchkriterienActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // --- resume checks ---

    @Test
    public void ratingDialogAppearsOnceItsCountsAreReachedAndRecordsEachChoice() {
        app.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(Constants.PREFS_FIRST_START, System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000)
                .putInt(Constants.PREFS_STARTS, 10).commit();
        HomeActivity home = startWithLocation();
        assertEquals("App bewerten", latestDialogTitle());

        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, Preferences.getDaysOfUse(app));
        assertEquals(3, Preferences.showBewertungsDialogAfter(app));
        assertFalse(Preferences.wasVotingDialogShown(app));

        clickRow(home.findViewById(R.id.menuList), 8);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Preferences.wasVotingDialogShown(app));

        clickRow(home.findViewById(R.id.menuList), 8);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=de.renmeno.camping24", store.getDataString());
    }

    @Test
    public void pinnedTravelDatesInThePastAreClearedOnResume() {
        SharedPreferences suchkrit = app.getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
        String today = new DateTime().toString(AdacApp.DF_DISPLAY);
        suchkrit.edit().putBoolean("prefs suchkrit pin reisedaten", true)
                .putString("prefs suchkrit pin zeit von", today).putString("prefs suchkrit pin zeit bis", today).commit();
        Prefs.INSTANCE.insertBookablePlacesFrombis(app, List.of("prn1"));
        Preferences.setOnboardingShown(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(AppTestSupport.start()).getNextStartedActivity()).setup();
        assertTrue(suchkrit.contains("prefs suchkrit pin zeit von"));

        suchkrit.edit().putString("prefs suchkrit pin zeit von", new DateTime().minusDays(1).toString(AdacApp.DF_DISPLAY)).commit();
        home.pause().resume();
        assertFalse(suchkrit.contains("prefs suchkrit pin reisedaten"));
        assertFalse(suchkrit.contains("prefs suchkrit pin zeit von"));
        assertFalse(suchkrit.contains("prefs suchkrit pin zeit bis"));
        assertFalse(Prefs.INSTANCE.isFromToBookablePlace(app, "prn1"));
    }

    // --- helpers ---

    /** A later start on a phone whose user allowed the location: Home as it opens. */
    private HomeActivity startWithLocation() {
        Preferences.setOnboardingShown(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return AppTestSupport.next(AppTestSupport.start());
    }

    /** The host's GPS delivers a fix. */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        AppTestSupport.settle();
    }

    /**
     * The drawer slides while the screen draws its frames; the host draws none, so the frames'
     * scroll step runs here.
     */
    private static void slide(HomeActivity home) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            home.mDrawerLayout.computeScroll();
        }
    }

    private void answer(HomeActivity home, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(permissions);
        }
        home.onRequestPermissionsResult(HomeActivity.REQUEST_PERMISSIONS, permissions, results);
        AppTestSupport.settle();
    }

    private static List<String> markerTitles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : home.mMapView.mMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestSupport.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.settle();
    }

    private static Intent clickMenuRow(Activity activity, RecyclerView menu, int position) {
        clickRow(menu, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppTestSupport.settle();
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The texts of the snackbars on screen. */
    static List<String> snackbarTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectSnackbars(View view, List<String> texts) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
