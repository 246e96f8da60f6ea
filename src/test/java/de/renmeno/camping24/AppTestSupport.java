package de.renmeno.camping24;

import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sets the host up as a phone with Play Services and a network, resets the app's static state
 * between tests, and starts the app the way a user does.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Play Services answer SUCCESS to the availability check; close the result after the test. */
    public static MockedStatic<GooglePlayServicesUtil> withPlayServices() {
        MockedStatic<GooglePlayServicesUtil> gps = Mockito.mockStatic(GooglePlayServicesUtil.class, Mockito.CALLS_REAL_METHODS);
        gps.when(() -> GooglePlayServicesUtil.isGooglePlayServicesAvailable(any(Context.class))).thenReturn(ConnectionResult.SUCCESS);
        return gps;
    }

    /** The app's statics outlive a test: each test starts with a fresh app state. */
    public static void resetApp() {
        ReflectionHelpers.setStaticField(AdacApp.class, "mDbAdapter", null);
        ReflectionHelpers.setStaticField(AdacApp.class, "vDbAdapter", null);
        AdacApp.currentPos = null;
        AdacApp.startet = true;
        AdacApp.isTablet = false;
        // no test leaves this machine: unless a test points them at their replacement, web API and
        // Drive calls go to a closed loopback port
        for (String url : new String[] {de.renmeno.camping24.helper.ApiHost.PROPERTY, de.renmeno.camping24.prefssync.AppdataPreferencesSyncer.DRIVE_URL_PROPERTY}) {
            if (System.getProperty(url) == null) {
                System.setProperty(url, "http://127.0.0.1:1/");
            }
        }
    }

    /** A connected WIFI network, as on a phone that is online. */
    public static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // a real device names each network's type; Robolectric's NetworkInfo leaves the name null
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Runs the main looper and waits for the app's background threads until nothing is left. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and returns it once its start work is done. */
    public static StartupActivity start() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        settle();
        return startup;
    }

    /** Builds the activity that {@code from} started last, through its whole start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An app with this package is installed on the host, e.g. a navigation app. */
    public static void installApp(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The web API's replacement (stubs/PincampStubServer) on loopback: the app's requests go there, never out. */
    public static void webApi() {
        try {
            if (WebApi.server == null) {
                WebApi.server = new de.renmeno.camping24.stubs.PincampStubServer().start();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty(de.renmeno.camping24.helper.ApiHost.PROPERTY, WebApi.server.url());
    }

    private static final class WebApi {
        static de.renmeno.camping24.stubs.PincampStubServer server;
    }

    /** No network at all: online(false) leaves the host's default mobile network connected. */
    public static void offline() {
        online(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
    }

    /**
     * For the web API tests: each test gets a fresh app on a phone with Play Services and network, and its
     * own web API replacement (stubs/PincampStubServer) on loopback, stopped afterwards.
     */
    public static final class StubApi extends org.junit.rules.ExternalResource {
        public de.renmeno.camping24.stubs.PincampStubServer stub;
        private MockedStatic<GooglePlayServicesUtil> playServices;

        @Override
        protected void before() throws Throwable {
            resetApp();
            playServices = withPlayServices();
            online(true);
            stub = new de.renmeno.camping24.stubs.PincampStubServer().start();
            System.setProperty(de.renmeno.camping24.helper.ApiHost.PROPERTY, stub.url());
        }

        @Override
        protected void after() {
            stub.stop();
            System.clearProperty(de.renmeno.camping24.helper.ApiHost.PROPERTY);
            playServices.close();
        }
    }
}
