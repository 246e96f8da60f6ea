package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;

import com.androidmapsextensions.Marker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.Preferences;

/**
 * Starts the app the way a user does on a phone with Play Services, network and location on, and
 * prints what Home shows (README, "Start"): mvn -B -q test -Dtest=StartAppTest
 * <p>
 * First start: the database is copied, the onboarding asks for the location (allowed) and the
 * account (later). The host's location provider has no fix, so after its 10 s Home searches the
 * start position 51.0/10.0. The web API is its loopback replacement (stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private MockedStatic<GooglePlayServicesUtil> playServices;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        AppTestSupport.webApi();
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void startShowsHomeAtTheStartPosition() {
        Application app = RuntimeEnvironment.getApplication();
        StartupActivity startup = AppTestSupport.start();
        HomeActivity home = AppTestSupport.next(startup);

        // onboarding: "Erlauben" for the location, the system asks, the user allows; "Später" for the account
        home.findViewById(R.id.btn_onboarding_weiter).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(HomeActivity.REQUEST_PERMISSIONS, asked, granted);
        home.findViewById(R.id.btn_onboarding_spaeter).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AppTestSupport.settle();

        CameraPosition camera = home.mMapView.mMap.getCameraPosition();
        LatLngBounds visible = home.mMapView.mMap.getProjection().getVisibleRegion().latLngBounds;
        StringBuilder out = new StringBuilder("\n=== camping24: Home ===\n");
        out.append(String.format(Locale.ROOT, "Karte: %.4f / %.4f, Zoom %.1f (sichtbar: Breite %.4f..%.4f, Länge %.4f..%.4f)%n",
                camera.target.latitude, camera.target.longitude, camera.zoom,
                visible.southwest.latitude, visible.northeast.latitude, visible.southwest.longitude, visible.northeast.longitude));
        out.append("Platzart: ").append(Preferences.isCampingSelected() ? "Camping" : "Stellplatz").append('\n');
        for (String text : HomeTest.snackbarTexts(home)) {
            out.append("Hinweis: ").append(text).append('\n');
        }
        out.append("Plätze auf der Karte: ").append(home.mMapView.mMap.getMarkers().size()).append('\n');
        for (Marker marker : home.mMapView.mMap.getMarkers()) {
            MarkerElement place = marker.getData();
            out.append(String.format(Locale.ROOT, "  %s, %s (%.4f / %.4f), evaid %d%n", place.title, place.snippet,
                    place.position.latitude, place.position.longitude, place.evaid));
            assertTrue(visible.contains(place.position));
        }
        System.out.println(out);

        assertTrue(startup.isFinishing());
        assertEquals(View.GONE, home.findViewById(R.id.fragmentContainer).getVisibility());
        assertEquals(new LatLng(51.0, 10.0), camera.target);
        assertEquals(10f, camera.zoom, 0);
    }
}
