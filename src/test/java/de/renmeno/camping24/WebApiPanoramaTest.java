/*
 * Opens a campsite's detail screen from an intent with its evaid and search number, clicks the
 * panorama button and follows into the viewer, then checks the caption, the Back and Next
 * visibility and which picture the panorama view holds. The picture is identified by sampling the
 * centre pixel of the bitmap inside the VrPanoramaView and picking the nearest of the three known
 * colours, which needs native graphics mode so that bitmaps carry real pixels. Pictures load
 * through Picasso, whose provider is registered in setUp, and opening the viewer and every tap
 * wait for the loading spinner before the checks run. Stopping the stub mid-test makes the next
 * picture fail.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.squareup.picasso.PicassoProvider;

import de.renmeno.camping24.activities.CampingPlatzActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The panorama viewer, opened from the 360° button of C1002 (three panorama pictures, served by
 * PincampStubServer as solid colours #2e6fbf, #3f8f3a, #c9822b).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebApiPanoramaTest {

    /**
     * Ordered like the pictures: index 0 is picture 1, so shownPicture adds one to the index it
     * finds.
     */
    private static final int[] COLOURS = {0x2e6fbf, 0x3f8f3a, 0xc9822b};

    @Rule
    public final AppTestSupport.StubApi api = new AppTestSupport.StubApi();

    @Before
    public void setUp() throws Exception {
        // a phone creates the manifest's providers at app start; Robolectric only on first query
        Robolectric.setupContentProvider(PicassoProvider.class, "de.renmeno.camping24.com.squareup.picasso");
        AppTestSupport.start();
    }

    private static PanoramicActivity openPanorama() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampingPlatzActivity.class);
        // The detail screen reads both the numeric id and the search number from these extras.
        intent.putExtra("extra evaid", 1002);
        intent.putExtra("extra suchnummer", "C1002");
        CampingPlatzActivity detail = Robolectric.buildActivity(CampingPlatzActivity.class, intent).setup().get();
        AppTestSupport.settle();
        detail.findViewById(R.id.btn_panorama).performClick();
        PanoramicActivity viewer = AppTestSupport.next(detail);
        waitForPicture(viewer);
        return viewer;
    }

    /**
     * Picasso's dispatcher batches and retries with delays on the host's clock, which only moves
     * when the test moves it: move it until the viewer's spinner is gone.
     */
    private static void waitForPicture(PanoramicActivity viewer) {
        // At most 40 steps of 250 ms, that is ten seconds of looper time; if the spinner is still
        // showing after that, the loop ends and the assertions that follow fail.
        for (int i = 0; i < 40 && viewer.findViewById(R.id.loading).getVisibility() == View.VISIBLE; i++) {
            // idleMainLooper moves Robolectric's main looper clock forward by 250 ms and runs
            // every task that falls due in that time.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            AppTestSupport.settle();
        }
    }

    private static String caption(PanoramicActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.txtBild)).getText().toString();
    }

    /** Number (1..3) of the picture the viewer shows: the data colour nearest to its centre. */
    private static int shownPicture(PanoramicActivity viewer) {
        VrPanoramaView view = viewer.findViewById(R.id.panoramicView);
        // The panorama view's first child is an ImageView holding a BitmapDrawable, and the casts
        // depend on that structure.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
        // Only the centre pixel is read; the nearest-colour match below still finds the right
        // picture if its value is slightly off.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int best = 0;
        // Index 0 starts as best and is replaced only on a strictly smaller distance, so a tie
        // keeps the earlier colour. Example: a centre pixel of 0x3f8f3a is at distance 0 from
        // COLOURS[1], so the method returns 2.
        for (int i = 1; i < COLOURS.length; i++) {
            if (distance(pixel, COLOURS[i]) < distance(pixel, COLOURS[best])) {
                best = i;
            }
        }
        return best + 1;
    }

    private static int distance(int a, int b) {
        // Sum of absolute channel differences, ignoring alpha; for 0x2e6fbf against 0x3f8f3a it is
        // 17 + 32 + 133 = 182.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static void tap(PanoramicActivity viewer, int id) {
        viewer.findViewById(id).performClick();
        waitForPicture(viewer);
    }

    @Test
    public void picturesOneByOneNextBackAndFullscreen() {
        PanoramicActivity viewer = openPanorama();
        assertEquals("Bild 1 von 3", caption(viewer));
        assertEquals(1, shownPicture(viewer));
        // On the first picture Back is gone, and on the third Next is gone, as checked further
        // down.
        assertEquals(View.GONE, viewer.findViewById(R.id.btnBack).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());

        tap(viewer, R.id.btnWeiter);
        assertEquals("Bild 2 von 3", caption(viewer));
        assertEquals(2, shownPicture(viewer));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btnBack).getVisibility());
        tap(viewer, R.id.btnWeiter);
        assertEquals(3, shownPicture(viewer));
        assertEquals(View.GONE, viewer.findViewById(R.id.btnWeiter).getVisibility());
        tap(viewer, R.id.btnBack);
        assertEquals("Bild 2 von 3", caption(viewer));
        assertEquals(2, shownPicture(viewer));

        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item's handler the way a tap would, whether or not
        // the toolbar shows the item.
        toolbar.getMenu().performIdentifierAction(R.id.actionFullscreen, 0);
        VrPanoramaView view = viewer.findViewById(R.id.panoramicView);
        // The view's displayMode and pureTouchTracking fields are read by reflection; after the
        // fullscreen action they must hold 2 and false.
        assertEquals(2, (int) ReflectionHelpers.getField(view, "displayMode"));
        assertEquals(false, ReflectionHelpers.getField(view, "pureTouchTracking"));
    }

    @Test
    public void aPictureThatFailsGivesTheErrorMessage() {
        PanoramicActivity viewer = openPanorama();
        // The stub stops after the first picture has loaded, so only the request for the next one
        // fails.
        api.stub.stop();
        tap(viewer, R.id.btnWeiter);
        // Checked with startsWith, so the toast may carry more text after this sentence.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Das Bild konnte nicht geladen werden."));
        assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());
        // The failed load must leave the spinner hidden and Back enabled.
        assertTrue(viewer.findViewById(R.id.btnBack).isEnabled());
    }
}
