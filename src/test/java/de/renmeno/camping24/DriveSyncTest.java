/*
 * Checks that favourites and the Drive choice travel through a Drive app-data file, against two
 * stub HTTP servers (the places API and Drive) whose URLs are passed through system properties.
 * Google sign-in runs through the HostGoogleAuthUtil shadow, whose static needConsent set lists
 * the accounts that must agree first. Sync state is kept in static fields of the syncer and of
 * HomeActivity, so newProcess clears them in setUp and between two simulated installs. What an
 * install keeps on disk is the four preference files in SYNC_PREFS; saveInstall, clearInstall and
 * restoreInstall copy, wipe and restore them. awaitSync waits until the syncs queued on
 * AsyncTask's serial executor have run and the main looper has handled their results.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonParser;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.stubs.DriveStubServer;
import de.renmeno.camping24.stubs.PincampStubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGoogleAuthUtil.class)
public class DriveSyncTest {

    /**
     * The device's Google account, and the key under which the Drive stub keeps its files.
     */
    private static final String ACCOUNT = "camper@example.com";
    /**
     * The Drive file's name; the stub returns null content for it until some sync has written it.
     */
    private static final String FILE = "favoriten.json";
    /** The preferences the Drive sync reads and writes: what an install keeps of it. */
    private static final String[] SYNC_PREFS = {"prefs favoriten new", "prefs voting account", "prefs drive", "prefs"};

    private MockedStatic<GooglePlayServicesUtil> playServices;
    private PincampStubServer api;
    private DriveStubServer drive;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        api = new PincampStubServer().start();
        // Both URL properties are set before any screen starts and cleared in tearDown, so no
        // other test class keeps pointing at the stopped servers.
        System.setProperty("camping24.api.url", api.url());
        drive = new DriveStubServer().start();
        System.setProperty(AppdataPreferencesSyncer.DRIVE_URL_PROPERTY, drive.url());
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front; the onboarding test denies GET_ACCOUNTS again so
        // that Home has to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS);
        // needConsent is static and outlives a single test, so it is emptied before each one.
        HostGoogleAuthUtil.needConsent.clear();
        // Starts every test as a new process would, with no sync state in memory.
        newProcess();
    }

    @After
    public void tearDown() {
        playServices.close();
        System.clearProperty("camping24.api.url");
        System.clearProperty(AppdataPreferencesSyncer.DRIVE_URL_PROPERTY);
        // The properties are cleared before the stubs stop, so nothing reads a URL of a server
        // that is already stopped.
        drive.stop();
        api.stop();
    }

    @Test
    public void driveQuestionLaterAsksAgainAndNoStopsAsking() {
        // Later (neutral) leaves the question open, so the next start asks again. No (negative) is
        // remembered, so the third start opens no new question.
        startHome();
        answerDriveQuestion(DialogInterface.BUTTON_NEUTRAL);
        startHome();
        answerDriveQuestion(DialogInterface.BUTTON_NEGATIVE);
        startHome();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void driveQuestionNoAfterTheOnboardingStartsNoSync() throws Exception {
        // The account exists, but GET_ACCOUNTS is denied, so the onboarding's account page has to
        // request it.
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        HomeActivity home = startHome();
        for (int page = 0; page < 2; page++) {
            // "Erlauben" on the location page, then on the account page; the user allows each
            home.findViewById(R.id.btn_onboarding_weiter).performClick();
            // Each "Erlauben" click requests permissions. Those are granted and the result is
            // delivered with a zero-filled array; 0 is PERMISSION_GRANTED, so every permission
            // reads as granted.
            String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            home.onRequestPermissionsResult(HomeActivity.REQUEST_PERMISSIONS, asked, new int[asked.length]);
        }
        answerDriveQuestion(DialogInterface.BUTTON_NEGATIVE);
        // After No, the sync may still be queued; awaiting it first makes the null content below
        // prove that nothing was uploaded.
        awaitSync();

        assertNull(drive.content(ACCOUNT, FILE));
    }

    @Test
    public void leavingHomeStopsItsSyncSettingsObserver() {
        // Built through a controller from the start screen's intent, so the test can destroy Home
        // itself.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(AppTestSupport.start()).getNextStartedActivity()).setup();
        // The static observer field is set while Home lives and must be null again once Home is
        // destroyed.
        assertNotNull(HostContentResolver.observer);
        home.destroy();
        assertNull(HostContentResolver.observer);
    }

    @Test
    public void driveQuestionYesAsksForAnAccountThatIsStoredAndSynced() throws Exception {
        HomeActivity home = startHome();
        answerDriveQuestion(DialogInterface.BUTTON_POSITIVE);
        // Yes starts Play services' account picker for a result, not a sync.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.intent.getAction());

        // the user adds the account in the picker and picks it
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        // The picked account comes back under KEY_ACCOUNT_NAME, the way the picker returns it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        awaitSync();

        // The chosen name is stored in "prefs drive", and the following sync writes the Drive
        // file.
        assertEquals(ACCOUNT, app.getSharedPreferences("prefs drive", 0).getString("prefs drive account name", null));
        assertNotNull(drive.content(ACCOUNT, FILE));
    }

    @Test
    public void favouriteAddedHereReachesTheDriveFile() throws Exception {
        // Called before Home starts, so the first start syncs without asking the Drive question.
        useDrive();
        startHome();
        // Awaits the start-up sync before the favourite is added, so that the favourite's own sync
        // is the one that carries it.
        awaitSync();

        addFavourite(1001, "C1001");

        // The Drive file is a JSON object keyed by evaid as a string, so the favourite 1001
        // appears as key "1001".
        assertTrue(new JsonParser().parse(drive.content(ACCOUNT, FILE)).getAsJsonObject().has("1001"));
    }

    @Test
    public void twoInstallsOnOneAccountSeeEachOthersFavourites() throws Exception {
        // install A adds a favourite
        useDrive();
        startHome();
        awaitSync();
        addFavourite(1001, "C1001");
        // A snapshot of install A's four preference files, taken before install B wipes them.
        Map<String, Map<String, ?>> installA = saveInstall();

        // install B, new on the same account, gets it from Drive and adds another one
        clearInstall();
        // Install B runs in a new process: cleared files and no static sync state.
        newProcess();
        useDrive();
        startHome();
        awaitSync();
        // B's first sync pulled A's favourite from Drive into B's local favourites.
        assertTrue(app.getSharedPreferences("prefs favoriten new", 0).contains("1001"));
        addFavourite(1002, "C1002");

        // back on install A: its favourites list shows its own one, until a sync brings B's newer file
        restoreInstall(installA);
        // The list is built from A's restored local favourites before any sync.
        FavoritenActivity favoriten = Robolectric.buildActivity(FavoritenActivity.class).setup().get();
        RecyclerView list = favoriten.findViewById(R.id.list_display);
        // One row: only A's own favourite 1001, since B's 1002 has not been fetched yet.
        assertEquals(1, list.getAdapter().getItemCount());
        // After a forced sync, the local favourites hold 1002 too, and the list that is already
        // open shows two rows without being rebuilt.
        HomeActivity.forceSync();
        awaitSync();
        assertTrue(app.getSharedPreferences("prefs favoriten new", 0).contains("1002"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void recoverableSignInErrorOpensTheSignInScreen() throws Exception {
        // The auth shadow makes this account need consent, so the first token request leads to the
        // sign-in screen.
        HostGoogleAuthUtil.needConsent.add(ACCOUNT);
        useDrive();
        HomeActivity home = startHome();
        awaitSync();

        // The sign-in screen is started with the consent action that the shadow defines.
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(HostGoogleAuthUtil.ACTION_CONSENT, signIn.getAction());

        // the user agrees: the sync goes through
        HostGoogleAuthUtil.needConsent.clear();
        // Consent is cleared before the OK result, so the sync started by that result can get its
        // token and write the file.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, null);
        awaitSync();
        assertNotNull(drive.content(ACCOUNT, FILE));
    }

    /** The Google account is on the device and Drive was chosen for it earlier. */
    private void useDrive() {
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        // "use drive" true and "use ask" false mean Drive was already chosen, so no question
        // dialog appears; commit writes synchronously, before Home reads the values.
        app.getSharedPreferences("prefs drive", 0).edit().putBoolean("prefs drive use drive", true)
                .putBoolean("prefs drive use ask", false).putString("prefs drive account name", ACCOUNT).commit();
    }

    private static HomeActivity startHome() {
        // Resets the app before every start, because a single test may start Home several times.
        AppTestSupport.resetApp();
        return AppTestSupport.next(AppTestSupport.start());
    }

    private static void answerDriveQuestion(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checks that the latest dialog is the Drive question, by its positive button's label,
        // before clicking the wanted button.
        assertEquals(dialog.getContext().getString(R.string.drive_use_btn_pos), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as a following dialog or the
        // start of a sync.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The favourite button on the place's detail screen, then the sync it starts. */
    private static void addFavourite(int evaid, String suchnummer) throws Exception {
        // The two extras identify the place for its detail screen, the same ones that Home's list
        // rows pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampingPlatzActivity.class)
                .putExtra("extra evaid", evaid).putExtra("extra suchnummer", suchnummer);
        CampingPlatzActivity detail = Robolectric.buildActivity(CampingPlatzActivity.class, intent).setup().get();
        // Settles the detail screen's loading before the favourite button is clicked.
        AppTestSupport.settle();
        detail.findViewById(R.id.btn_favorite).performClick();
        awaitSync();
    }

    /** Waits for the syncs started so far (they run one after another on AsyncTask's serial executor) and their callbacks. */
    private static void awaitSync() throws InterruptedException {
        // Each round queues a marker task behind all work on the serial executor. Once the marker
        // has run, the earlier syncs are done, and idling the main looper runs their callbacks.
        // The second round covers syncs that those callbacks started.
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // 30 seconds is the cap for one round; the test fails with this message instead of
            // hanging.
            assertTrue("sync did not end", done.await(30, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What a new app process starts with: no sync state in memory. */
    private static void newProcess() {
        // Static sync state that would otherwise carry over from the last test or install.
        AppdataPreferencesSyncer.mLastLocalModifiedTime = null;
        // The syncer's singleton field is private, so reflection is used to null it, and the next
        // use creates a new syncer.
        ReflectionHelpers.setStaticField(AppdataPreferencesSyncer.class, "sInstance", null);
        HomeActivity.mSyncer = null;
        HomeActivity.mCredential = null;
    }

    private Map<String, Map<String, ?>> saveInstall() {
        Map<String, Map<String, ?>> install = new HashMap<>();
        for (String name : SYNC_PREFS) {
            // Each file's entries are copied into a new map, kept under the file's name.
            install.put(name, new HashMap<>(app.getSharedPreferences(name, 0).getAll()));
        }
        return install;
    }

    private void clearInstall() {
        for (String name : SYNC_PREFS) {
            app.getSharedPreferences(name, 0).edit().clear().commit();
        }
    }

    /** Puts an install's preferences back, and its last local change time as its running process keeps it. */
    @SuppressWarnings("unchecked")
    private void restoreInstall(Map<String, Map<String, ?>> install) {
        // Clears first, so keys that install B added and install A never had disappear.
        clearInstall();
        for (Map.Entry<String, Map<String, ?>> file : install.entrySet()) {
            SharedPreferences.Editor editor = app.getSharedPreferences(file.getKey(), 0).edit();
            for (Map.Entry<String, ?> e : file.getValue().entrySet()) {
                Object v = e.getValue();
                // Each value is put back with the editor method for its runtime type; any other
                // value is taken as a String.
                if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
                else editor.putString(e.getKey(), (String) v);
            }
            editor.commit();
        }
        // The snapshot always has a map for every name in SYNC_PREFS. A missing "last modified"
        // key leaves the syncer's time null, as in a process that has made no change yet.
        Long time = (Long) install.get("prefs voting account").get("last modified");
        AppdataPreferencesSyncer.mLastLocalModifiedTime = time == null ? null : new DateTime(time);
    }
}
