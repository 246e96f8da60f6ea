/*
 * Clicks rows in Home's drawer and checks what each one starts: a screen, a chooser or view
 * intent, a dialog, or a snackbar. The static helpers clickRow, clickToolbarBack and showsText are
 * package-visible, and CampcardTest uses clickRow to reach its screen. clickRow opens the drawer,
 * scrolls the row into view so the RecyclerView binds it, clicks the bound row and only peeks at
 * the started intent. Because it only peeks, the same intent stays queued, so a test can still
 * take the started screen afterwards. Each run starts from a reset app with Play services mocked
 * and the network on.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.renmeno.camping24.activities.HilfeActivity;
import de.renmeno.camping24.activities.PincampInfoActivity;
import de.renmeno.camping24.activities.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawer rows of Home that open a page, a dialog or another app. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Static mock of the Play services utility class; it must be closed in tearDown before the
     * next test opens one again.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    private HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        // Home is taken from the start screen's next started activity, so every test begins on a
        // freshly opened Home.
        home = AppTestSupport.next(AppTestSupport.start());
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    /** Taps the drawer row at {@code row} as a user does and returns the intent it started. */
    static Intent clickRow(BurgerBaseActivity activity, int row) {
        // The drawer is opened and settled first, so its list is laid out before the scroll.
        activity.mDrawerLayout.openDrawer(activity.mDrawerList);
        AppTestSupport.settle();
        RecyclerView list = activity.menuList;
        // A RecyclerView only has view holders for rows it has laid out; scrolling and then
        // settling makes sure the row is bound, otherwise the next lookup returns null.
        list.scrollToPosition(row);
        AppTestSupport.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " shown", holder);
        holder.itemView.performClick();
        AppTestSupport.settle();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so the
        // caller can still take the screen from it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Taps the toolbar's back arrow. */
    static void clickToolbarBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the toolbar's navigation (back) arrow
        // is such a child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Whether a shown view under {@code root} has exactly this text. */
    static boolean showsText(View root, String text) {
        // isShown requires the view and all its ancestors to be visible, and contentEquals
        // compares the whole text. For example, "App" does not match a view that shows "App
        // bewerten".
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        // Searches depth-first and stops at the first match.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached when a leaf does not match, or when a group has no matching child.
        return false;
    }

    @Test
    public void helpShowsTravelTipsAndGoesBack() {
        // Row 3 opens the help screen.
        clickRow(home, 3);
        HilfeActivity hilfe = AppTestSupport.next(home);
        TextView tips = hilfe.findViewById(R.id.txt_reisetipps);
        assertEquals(hilfe.getString(R.string.hilfe_reisetipps), tips.getText().toString());
        assertTrue(tips.isShown());
        clickToolbarBack(hilfe);
        // isFinishing turns true only if the back arrow's handler finished the screen.
        assertTrue(hilfe.isFinishing());
    }

    @Test
    public void impressumAndDatenschutzShowTheirPage() {
        // Row 6 is the imprint page and row 7 the privacy page; both use the same web screen with
        // a different HTML string.
        clickRow(home, 6);
        WebActivity impressum = AppTestSupport.next(home);
        WebView web = impressum.findViewById(R.id.webview);
        // The shadow keeps the data of the last loadDataWithBaseURL call, so the page must be
        // loaded from that string resource's HTML.
        assertEquals(impressum.getString(R.string.web_impressum_html), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Impressum", ((Toolbar) impressum.findViewById(R.id.toolbar)).getTitle().toString());

        // Home is still the current activity under Robolectric, so its drawer can be used again
        // without going back.
        clickRow(home, 7);
        WebActivity datenschutz = AppTestSupport.next(home);
        web = datenschutz.findViewById(R.id.webview);
        assertEquals(datenschutz.getString(R.string.web_datenschutz_html), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void feedbackOffersAMailWithSubjectAddressAndDevice() {
        // Row 4 builds a mail intent inside a chooser; clickRow returns the chooser because it is
        // the started intent.
        Intent chooser = clickRow(home, 4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(home.getString(R.string.kontakt_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("service@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body must name the OS release and the device name, each after its fixed German
        // label.
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Betriebssystem: Android " + Build.VERSION.RELEASE));
        assertTrue(body, body.contains("Gerät: " + de.renmeno.camping24.helper.Utils.getDeviceName()));
    }

    @Test
    public void feedbackWithoutMailAppShowsSnackbar() {
        // a device with no app for the mail chooser
        shadowOf(home.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that no registered activity handles; the assertion shows the app catches this and shows
        // the no-mail-clients text instead.
        clickRow(home, 4);
        assertTrue(showsText(home.getWindow().getDecorView(), home.getString(R.string.err_no_mail_clients)));
    }

    @Test
    public void websiteOpensTheBrowser() {
        // Row 5 starts a view intent for the website URL string resource.
        Intent view = clickRow(home, 5);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(home.getString(R.string.adac_url), view.getDataString());
    }

    @Test
    public void rateTheAppOpensTheRatingDialog() {
        // Row 8 shows the rating dialog instead of starting a screen, so the dialog is read from
        // ShadowDialog.
        clickRow(home, 8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), "App bewerten"));
    }

    @Test
    public void infoShowsItsPageInTheModeColour() {
        // Row 10 is the info page; its status bar must take the camping colour resource.
        clickRow(home, 10);
        PincampInfoActivity info = AppTestSupport.next(home);
        assertEquals(info.getColor(R.color.camping_statusbar), info.getWindow().getStatusBarColor());
        assertTrue(showsText(info.getWindow().getDecorView(), "PiNCAMP powered by ADAC"));
        clickToolbarBack(info);
        assertTrue(info.isFinishing());
    }

    @Test
    @Config(shadows = HostLocationManager.class)
    public void devSettingsSetAndRemoveAMockLocation() {
        // row 11 is never shown in the menu; its handler still starts the screen
        home.onMenuItemClicked(11);
        // The dev settings screen is taken from the intent that onMenuItemClicked(11) started.
        DevSettingsActivity dev = AppTestSupport.next(home);
        // With the shadow class given in @Config, this location manager records the mock position
        // so that getLastKnownLocation can read it back.
        LocationManager lm = (LocationManager) dev.getSystemService(Context.LOCATION_SERVICE);
        ((EditText) dev.findViewById(R.id.input_mock_lat)).setText("48.5");
        ((EditText) dev.findViewById(R.id.input_mock_lng)).setText("9.25");
        dev.findViewById(R.id.btn_mock_set).performClick();
        Location mock = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A delta of 0 is fine here because 48.5 and 9.25 are exact in binary floating point, so
        // parsing the typed text gives exactly these doubles.
        assertEquals(48.5, mock.getLatitude(), 0);
        assertEquals(9.25, mock.getLongitude(), 0);

        // After removal the toast confirms it, and GPS has no last known location any more.
        dev.findViewById(R.id.btn_mock_remove).performClick();
        assertEquals(dev.getString(R.string.dev_mock_entfernt), ShadowToast.getTextOfLatestToast());
        assertNull(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
