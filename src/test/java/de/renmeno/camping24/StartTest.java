/*
 * Covers what the launcher activity does before Home appears. It checks that the bundled database
 * is copied on a first start and left alone on later ones, and that favourites stored in the old
 * preference file are moved into the new one. It also checks the Play Services error dialog, both
 * when it is cancelled and when an update made from it lets the start go on. setUp gives every
 * test a reset app, Play Services mocked as present, network on and the stubbed web API; two tests
 * change the mock before starting.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This can be null: the test without Play Services closes the mock early and clears it, which
     * is why tearDown checks before closing.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        AppTestSupport.webApi();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (playServices != null) {
            playServices.close();
        }
    }

    @Test
    public void firstStartCopiesTheDatabaseAndOpensHome() {
        StartupActivity startup = AppTestSupport.start();
        HomeActivity home = AppTestSupport.next(startup);
        assertTrue(startup.isFinishing());
        assertTrue(home.mMapView != null);
        // The database file only exists after the launcher has copied it on the first start.
        assertTrue(app.getDatabasePath("adac.sqlite").exists());
    }

    @Test
    public void laterStartKeepsTheDatabase() {
        AppTestSupport.next(AppTestSupport.start());
        File db = app.getDatabasePath("adac.sqlite");
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // A row is changed after the first start; if a later start copied the database again,
            // the name would revert and the read below would fail.
            sql.execSQL("UPDATE camping SET name=? WHERE evaid=?", new Object[] {"Kept", 1001});
        }

        StartupActivity startup = AppTestSupport.start();
        assertNotNull(AppTestSupport.next(startup));
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor c = sql.rawQuery("SELECT name FROM camping WHERE evaid=1001", null)) {
            c.moveToFirst();
            assertEquals("Kept", c.getString(0));
        }
    }

    @Test
    public void oldFavouritesMoveToTheNewFileKeyedByEvaid() {
        SharedPreferences old = app.getSharedPreferences("prefs favoriten", Context.MODE_PRIVATE);
        // Old keys are a letter followed by the evaid. The C and S keys are expected to move, and
        // the size check below shows that the X key is dropped. commit() writes them at once,
        // before the launcher reads the file.
        old.edit().putBoolean("C1001", true).putBoolean("S2003", true).putBoolean("X0000", true).commit();

        AppTestSupport.next(AppTestSupport.start());

        Map<String, ?> favs = app.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE).getAll();
        // New entries are keyed by the bare evaid and hold JSON whose isCamping follows the old
        // prefix: C gives true, S gives false.
        assertEquals(2, favs.size());
        assertEquals("{\"evaID\":1001,\"isCamping\":true}", favs.get("1001"));
        assertEquals("{\"evaID\":2003,\"isCamping\":false}", favs.get("2003"));
        assertTrue(old.getAll().isEmpty());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogShowsInsteadOfHome() {
        // With the mock closed the real static method answers, and the test expects it to report
        // Play Services as unavailable.
        playServices.close();
        playServices = null;
        StartupActivity startup = AppTestSupport.start();

        assertNull(shadowOf(startup).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the error dialog finishes the launcher without ever starting Home.
        dialog.cancel();
        AppTestSupport.settle();
        assertTrue(startup.isFinishing());
    }

    @Test
    public void playServicesInstalledFromTheErrorDialogContinueTheStart() {
        // An outdated version makes the dialog offer an update; its positive button starts that
        // update for a result.
        playServices.when(() -> GooglePlayServicesUtil.isGooglePlayServicesAvailable(any(Context.class))).thenReturn(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        StartupActivity startup = AppTestSupport.start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        // The update intent is kept, so that its result can be delivered back to the launcher
        // below.
        Intent update = shadowOf(startup).getNextStartedActivityForResult().intent;

        // The mock is switched to SUCCESS before the result arrives, so the check that follows the
        // result sees Play Services as ready and the start goes on to Home.
        playServices.when(() -> GooglePlayServicesUtil.isGooglePlayServicesAvailable(any(Context.class))).thenReturn(ConnectionResult.SUCCESS);
        shadowOf(startup).receiveResult(update, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertTrue(AppTestSupport.next(startup) instanceof HomeActivity);
    }
}
