/*
 * Feeds notification messages straight into the app's messaging service and follows them to what
 * the user sees. message() builds a RemoteMessage from a bundle holding the notification keys and
 * the link and button-label data, and receive() hands it to a freshly created service. tap() then
 * fires the posted notification's content intent, starts the launcher with the intent it produced,
 * and returns the Home that follows. One test serves an image from a local HTTP server, and
 * another starts the launcher the way a tray-shown message does, with data extras only.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.push.NotificationHelper;
import de.renmeno.camping24.push.PushMessagingService;

/**
 * A push message handed to the app's messaging service: notification, tap, Home's message dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Every message built here carries this URL as its "url" data pair; the first test expects the
     * dialog's link button to open exactly this address.
     */
    private static final String LINK = "https://www.pincamp.de/aktion";

    private MockedStatic<GooglePlayServicesUtil> playServices;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        AppTestSupport.webApi();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Marks the onboarding as already shown, so that the starts in these tests open Home as a
        // later start would, not a first one.
        Preferences.setOnboardingShown(app);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void messageEndsInHomesDialogWhoseLinkButtonOpensTheBrowser() throws Exception {
        receive(message("Neue Plätze", "Entdecken Sie unsere neuen Stellplätze.", null));

        // Exactly one notification is expected from one message, and it must use the helper's
        // channel with the message title as its title.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(NotificationHelper.CHANNEL, notification.getChannelId());
        assertEquals("Neue Plätze", notification.extras.getString(Notification.EXTRA_TITLE));

        HomeActivity home = tap(notification.contentIntent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Title and body come from the notification keys, while the two button labels come from
        // the "url_button" and "dismiss_button" data pairs.
        assertEquals("Neue Plätze", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Entdecken Sie unsere neuen Stellplätze.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Zur Aktion", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Schließen", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Earlier starts are cleared first, so the next started activity read after the click can
        // only be the one the link button started.
        shadowOf(home).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(LINK, browser.getDataString());
        // Following the link also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageWithAnImageStillPosts() throws Exception {
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick any free port on the loopback address; the image URL below
        // is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bild.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 4 by 4 RGB image encoded as PNG is enough for the service to receive a real
            // image.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
            // The counter only rises once the whole response has been written, so it counts
            // completed image downloads.
            served.incrementAndGet();
        });
        server.start();
        try {
            InetSocketAddress address = server.getAddress();
            String image = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/bild.png";
            receive(message("Mit Bild", "Ein Bild zur Nachricht.", image));
        } finally {
            // The server is stopped in finally, so it goes down even when receive() throws.
            server.stop(0);
        }

        // The count is read after the server has stopped, so the image must have been fetched
        // before onMessageReceived returned.
        assertEquals(1, served.get());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void trayMessageWithoutTitleShowsNoDialog() {
        // a message that the system tray showed: its tap opens the launcher with the data only
        Intent launch = new Intent(app, StartupActivity.class);
        // Only the data pairs are present and no title, which is how the launcher receives a
        // message that the system tray displayed.
        launch.putExtra("url", LINK);
        launch.putExtra("messagetext", "Ohne Titel");

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        AppTestSupport.settle();
        AppTestSupport.next(startup);

        // Without a title, no dialog of any kind may be shown on the way to Home.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // --- helpers ---

    /** A notification message as Firebase delivers it: notification keys plus the data pairs. */
    private static RemoteMessage message(String title, String body, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        // With a null image URL the image key is left out entirely, rather than being set to an
        // empty value.
        if (imageUrl != null) {
            bundle.putString("gcm.n.image", imageUrl);
        }
        bundle.putString("url", LINK);
        bundle.putString("url_button", "Zur Aktion");
        bundle.putString("dismiss_button", "Schließen");
        // RemoteMessage reads the bundle as its notification fields and data, the same way it
        // reads a message that arrives from Firebase.
        return new RemoteMessage(bundle);
    }

    private static void receive(RemoteMessage message) {
        // The service goes through create() before use, so whatever it sets up there exists when
        // the message arrives.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(message);
    }

    /** The user taps the notification: its intent starts the app, which opens Home. */
    private HomeActivity tap(PendingIntent contentIntent) throws PendingIntent.CanceledException {
        // Sending the pending intent records its start on the application's shadow, which is where
        // the started intent is read back next.
        contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        // The launcher is built with the intent from the notification, so that its extras reach
        // the start just as they would on a device.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, started).setup().get();
        AppTestSupport.settle();
        return AppTestSupport.next(startup);
    }
}
