/*
 * Holds process-wide state for the app. onCreate stores the application as a static context, sets
 * the started flag, counts an app start and installs a default VM policy, while attachBaseContext
 * installs MultiDex before that. The static getters build the two database adapters lazily on that
 * stored context, so they, getContext and haveNetworkConnection only work once onCreate has run.
 * Public static fields carry the current position, tracking text and screen flags that several
 * screens read and write.
 */
package de.renmeno.camping24;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.sqlite.AdacDBAdapter;
import de.renmeno.camping24.voting.VotingDBAdapter;

public class AdacApp extends Application implements Constants {
    /**
     * Set in onCreate and read by every static helper here; it stays null until then.
     */
    private static Context mContext;
    /**
     * One shared instance for all callers of getDbAdapter, created on first use with the stored
     * application context.
     */
    private static AdacDBAdapter mDbAdapter;
    private static VotingDBAdapter vDbAdapter;
    public static Location currentPos = null;
    public static String currentTrackingData = "";
    public static boolean startet = false;
    public static boolean shouldShowGPSToast = true;
    public static boolean isTablet = false;
    public static boolean isaktPlatzStell = false;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean firebaseEnabled = false;
    public static final boolean IS_DEBUG = false;
    public static final boolean SHOW_LOG = false;
    public static final boolean SHOW_DEV_MENU = false;

    public enum Platzart {
        CAMPING_PLATZ,
        STELL_PLATZ
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
        mContext = this;
        startet = true;
        Preferences.incAppStarts(this);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Walks every network the system reports and returns true only if one typed WIFI or MOBILE
     * (case ignored) is connected; any other connected type counts as offline.
     */
    public static boolean haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService("connectivity");
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                HaveConnectedWifi = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                HaveConnectedMobile = true;
            }
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The cast throws ClassCastException if the application context is not an AdacApp.
     */
    public static AdacApp from(Context context) {
        return (AdacApp) context.getApplicationContext();
    }

    @Override // android.content.ContextWrapper
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate, so classes in secondary
        // dex files can load from then on.
        MultiDex.install(this);
    }

    public static AdacDBAdapter getDbAdapter() {
        if (mDbAdapter == null) {
            mDbAdapter = new AdacDBAdapter(getContext());
        }
        // open() runs on every call, also on reuse; a failure goes to ERROR and the adapter is
        // returned anyway, so callers may receive one that did not open.
        try {
            mDbAdapter.open();
        } catch (Exception e) {
            ERROR(HomeActivity.class.getSimpleName(), e.getMessage());
        }
        return mDbAdapter;
    }

    public static VotingDBAdapter getVDbAdapter() {
        if (vDbAdapter == null) {
            vDbAdapter = new VotingDBAdapter(getContext());
        }
        // Same pattern as getDbAdapter: reopened on each call, and a failed open is reported but
        // still returns the adapter.
        try {
            vDbAdapter.open();
        } catch (Exception e) {
            ERROR(HomeActivity.class.getSimpleName(), e.getMessage());
        }
        return vDbAdapter;
    }

    public void firebaseTrack(String str) {
        getSharedPreferences("prefs data", MODE_PRIVATE).getBoolean("prefs data send", true);
    }

    public void firebaseTrack(String str, Bundle bundle) {
        getSharedPreferences("prefs data", MODE_PRIVATE).getBoolean("prefs data send", true);
    }

    public static void LOG(String msg) {
    }

    public static void LOG(String tag, int priority) {
    }

    public static void ERROR(String category, String msg) {
    }
}
