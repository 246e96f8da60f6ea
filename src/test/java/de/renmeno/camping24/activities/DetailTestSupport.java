/*
 * Helpers that the detail screen tests call in a fixed order. setUp resets the app, mocks Play
 * Services, reports the network online, points the API host at a local address and starts the app
 * with both hint flags off. open builds a screen from an evaid and suchnummer intent and lets its
 * work settle. The other helpers read views, fire touches and menu actions, find dialog fragments
 * and pick list rows. tearDown clears the property and the static syncer and timestamp fields,
 * then closes the static mock, so each setUp must be paired with a tearDown.
 */
package de.renmeno.camping24.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import de.renmeno.camping24.AppTestSupport;
import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.ApiHost;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.views.ShareDialog;

/** Shared steps of the detail screen tests: the app started as on a phone, screens opened as Home opens them. */
final class DetailTestSupport {

    private DetailTestSupport() {
    }

    /**
     * The returned static mock stays registered until tearDown closes it, so the caller has to
     * keep it.
     */
    static MockedStatic<GooglePlayServicesUtil> setUp() {
        AppTestSupport.resetApp();
        MockedStatic<GooglePlayServicesUtil> playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        // the web API has no server here: its calls fail at once
        System.setProperty(ApiHost.PROPERTY, "http://localhost:1/");
        // start runs after the property is set, so any API call made while the app starts already
        // goes to that host.
        AppTestSupport.start();
        // the one-off symbol hints would open popups of their own
        prefs("Hint").edit().putBoolean("hint1", false).putBoolean("hint2", false).commit();
        return playServices;
    }

    /**
     * Static fields outlive the test in the same JVM, so they are reset here. An open static mock
     * of the same class makes Mockito refuse the next test's mock, so close must run even after a
     * failing test.
     */
    static void tearDown(MockedStatic<GooglePlayServicesUtil> playServices) {
        System.clearProperty(ApiHost.PROPERTY);
        HomeActivity.mSyncer = null;
        AppdataPreferencesSyncer.mLastLocalModifiedTime = null;
        playServices.close();
    }

    static <T extends Activity> T open(Class<T> cls, int evaid, String suchnummer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("extra evaid", evaid);
        intent.putExtra("extra suchnummer", suchnummer);
        // setup() takes the activity through create, start, resume and visible, and settle then
        // lets the work those steps post finish before any view is read.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger lifted on the view, as the pictogram and badge popups wait for. */
    static String popupOnTouch(View v) {
        // Down and up share the down time t, with the up 50 ms later at the same point (5, 5) and
        // no move in between, so the view gets a plain tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Reads the popup that Robolectric recorded last, so if this touch opened none, an earlier
        // popup's text would come back.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) content.findViewById(R.id.txt_popup)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void share(Activity a, int row) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionShare, 0);
        // The menu action shows a dialog fragment, and the main looper must run before dialog()
        // can find its dialog.
        idle();
        chooseRow(dialog(a, ShareDialog.class), row);
    }

    /**
     * Returns the dialog of the first fragment that is an instance of cls and already has a
     * dialog, or null if there is none. cls must be a DialogFragment type, or the cast fails.
     */
    static Dialog dialog(Activity a, Class<?> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    static void chooseRow(Dialog d, int row) {
        ListView list = d.findViewById(R.id.list);
        // Uses the laid-out child when one exists, and otherwise asks the adapter for a fresh
        // view. getChildAt counts visible children, so it matches row only while the list shows
        // its first item at the top.
        View item = list.getChildAt(row) != null ? list.getChildAt(row) : list.getAdapter().getView(row, null, list);
        list.performItemClick(item, row, list.getItemIdAtPosition(row));
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static String snackbar(Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar has been shown in this activity.
        return t == null ? null : t.getText().toString();
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
