/*
 * Drives the card screen that Home's drawer row 1 opens, under Robolectric: each run resets the
 * app, mocks Google Play services' utility class statically, opens Home, clicks the row and takes
 * the card screen it starts. The name fields are filled by setting their text directly, and the
 * continue buttons lead from the name step to the newsletter step and on to the finished card. The
 * share tests call finishTheCard first, because the share action is only shown once both steps are
 * done. The static mock opened in setUp is closed in tearDown; Mockito refuses a second static
 * mock of the same class on one thread while the first is open.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.renmeno.camping24.campcard.CampcardActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Campcard from Home's drawer: name, newsletter step, finished card and its share action. */
@RunWith(RobolectricTestRunner.class)
public class CampcardTest {

    /**
     * Opened in setUp and closed in tearDown, so each test gets its own static mock.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    private CampcardActivity card;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        HomeActivity home = AppTestSupport.next(AppTestSupport.start());
        // Row 1 of the drawer is the card; the next line takes the screen that this click started.
        DrawerTest.clickRow(home, 1);
        card = AppTestSupport.next(home);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    private void type(int id, String text) {
        ((EditText) card.findViewById(id)).setText(text);
    }

    private void click(int id) {
        card.findViewById(id).performClick();
        // The settle after each click runs the work the click posted, so the assertions see the
        // new step.
        AppTestSupport.settle();
    }

    /** A name, then the newsletter step skipped: the finished card with its share action. */
    private void finishTheCard() {
        // Both names are needed to leave the name step; anEmptyLastNameKeepsTheNameStep shows what
        // happens with only the first one.
        type(R.id.inputVorname, "Anna");
        type(R.id.inputNachname, "Meier");
        click(R.id.inputNameContinue);
        click(R.id.inputNewsletterContinue);
    }

    private Bitmap preview() {
        // Assumes the preview ImageView holds a BitmapDrawable; any other drawable type makes the
        // cast throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgCampcard)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview's text is drawn into real pixels
    public void typingTheNameRedrawsThePreview() {
        type(R.id.inputVorname, "Anna");
        Bitmap first = preview();
        type(R.id.inputNachname, "Meier");
        Bitmap second = preview();
        // sameAs compares size, config and every pixel, so the first name alone and the first name
        // plus last name must give different images.
        assertFalse(first.sameAs(second));
    }

    @Test
    public void nameThenSkippingTheNewsletterShowsTheFullCard() {
        type(R.id.inputVorname, "Anna");
        type(R.id.inputNachname, "Meier");
        click(R.id.inputNameContinue);
        assertEquals(View.VISIBLE, card.findViewById(R.id.input_newsletter).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.input_name).getVisibility());

        click(R.id.inputNewsletterContinue);
        // The full name is stored as first and last name joined by one space, under that key in
        // the "prefs" file.
        assertEquals("Anna Meier", card.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("prefs campcard name", null));
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgCampcardFull).getVisibility());
        // The share action is looked up in the toolbar menu, and it must be visible only once the
        // card is finished.
        assertTrue(((Toolbar) card.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionSend).isVisible());
    }

    @Test
    public void sharingTheCardWritesCampcardPngAndOffersIt() {
        finishTheCard();

        ShadowContentResolver resolver = shadowOf(card.getContentResolver());
        // Robolectric's resolver answers the first insert with the table URI plus "/1", so this is
        // the URI the app gets back from its insert.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Bytes the app writes to that URI end up in png, so a non-empty buffer shows the PNG
        // really was encoded.
        resolver.registerOutputStream(image, png);
        ((Toolbar) card.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionSend, 0);

        // The first insert holds the image's columns; its display name must be campcard.png.
        ContentValues stored = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("campcard.png", stored.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(png.size() > 0);
        // The share is wrapped in a chooser, and the real send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingTheCardBeforeAndroid10OffersItThroughTheAppsProvider() {
        finishTheCard();

        // as on a device, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // the share on an Android 9 device
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so reflection is needed to make the code take its
        // Android 9 (API 28) path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ((Toolbar) card.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionSend, 0);
        } finally {
            // Restored in finally so that later tests in the same JVM see the real SDK level, even
            // when the share throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Before Android 10 the image goes out as a content URI under the package's
        // ".fileprovider" authority, not as a MediaStore row.
        assertEquals(Uri.parse("content://de.renmeno.camping24.fileprovider/pictures/campcard.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file itself is written into the public Pictures folder that was set up above.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "campcard.png").length() > 0);
    }

    @Test
    public void anEmptyLastNameKeepsTheNameStep() {
        type(R.id.inputVorname, "Anna");
        // The last name was never typed, so continuing must fail: the name step stays and an error
        // dialog shows.
        click(R.id.inputNameContinue);
        assertEquals(View.VISIBLE, card.findViewById(R.id.input_name).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.input_newsletter).getVisibility());
        // getLatestDialog gives the most recent dialog created; it is null when none was shown,
        // and then the next line fails.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
    }
}
