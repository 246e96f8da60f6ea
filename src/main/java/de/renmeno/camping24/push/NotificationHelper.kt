/*
 * Turns a Firebase RemoteMessage, or a plain title and text, into a system notification that opens
 * StartupActivity when tapped. Each sendNotification variant registers the channel on API 26 and
 * later, then builds an Intent carrying the title, the text and optional extras, and gives it a
 * timestamp action. createNotification wraps that Intent in a PendingIntent and assembles the
 * notification. When an image URL is present, getBitmapfromUrl downloads the image so it can be
 * shown as the big picture and the large icon; otherwise the launcher bitmap is the large icon.
 * Notification ids come from the current time.
 */
package de.renmeno.camping24.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

import de.renmeno.camping24.R
import de.renmeno.camping24.StartupActivity

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class NotificationHelper(private val context: Context) {

    companion object{
        /**
         * The builder posts to this channel id, so it must match the id registered in
         * createNotificationChannel.
         */
        const val CHANNEL = "default_channel"
    }

    /**
     * Runs before every send; registering an id that already exists does not reset the settings
     * the user chose for that channel.
     */
    private fun createNotificationChannel() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val name = "Camping 24"
        val descriptionText = "Camping 24 Infos"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel =
            NotificationChannel(CHANNEL, name, importance).apply {
                description = descriptionText

                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                // Entries alternate wait and vibrate times in milliseconds: wait 100, vibrate 200,
                // wait 300, vibrate 400, and so on.
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            }

        notificationManager.createNotificationChannel(channel)
    }


    /**
     * message may be null, and then the notification keeps the default title "Camping 24" and an
     * empty text.
     */
    fun sendNotification(message : RemoteMessage?) {

        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel()
        }


        var title: String = "Camping 24"
        var messageText: String = ""
        var imageUrl: Uri? = null

        val notificationIntent = Intent(context, StartupActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        // A title or body from the payload replaces the default only when it is non-null.
        message?.notification?.let { notification ->
            title = notification.title ?: title
            messageText = notification.body ?: messageText
            imageUrl = notification.imageUrl
        }

        notificationIntent.putExtra("title", title)
        notificationIntent.putExtra("messagetext", messageText)

        // The data keys url, url_button and dismiss_button are copied as extras under the same
        // names, and only when present.
        message?.data?.get("url")?.let { url ->
            notificationIntent.putExtra("url", url)
        }

        message?.data?.get("url_button")?.let { url_button ->
            notificationIntent.putExtra("url_button", url_button)
        }

        message?.data?.get("dismiss_button")?.let { dismiss_button ->
            notificationIntent.putExtra("dismiss_button", dismiss_button)
        }

        // unique action so every notification gets its own PendingIntent
        notificationIntent.action = System.currentTimeMillis().toString()
        val notification = createNotification(title, messageText, imageUrl, notificationIntent)

        val notificationManager = context.applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the millisecond time cut to Int, so each call normally posts a new
        // notification instead of replacing the last one; two calls in the same millisecond would
        // share an id.
        notificationManager.notify(System.currentTimeMillis().toInt() , notification)
    }


    /**
     * Used for locally raised notifications: there is no image, and the optional Bundle is nested
     * as a single "data" extra instead of being copied key by key.
     */
    fun sendNotification(title : String, message : String, data: Bundle?) {

        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel()
        }

        val notificationIntent = Intent(context, StartupActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        notificationIntent.putExtra("title", title)
        notificationIntent.putExtra("messagetext", message)

        if (data != null) {
            notificationIntent.putExtra("data", data)
        }
        // Same reason as the RemoteMessage variant: a unique action keeps this Intent from
        // matching the PendingIntent of an earlier notification.
        notificationIntent.action = System.currentTimeMillis().toString()

        val notification =
            createNotification(title, message, null, notificationIntent)

        val notificationManager =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(System.currentTimeMillis().toInt() , notification)
    }

    fun sendNotification(title: String, message: String) {
        sendNotification(title, message, null)
    }

    private fun createNotification(
        title: String,
        message: String,
        imageUrl : Uri?,
        notificationIntent: Intent?
    ): Notification {

        // PendingIntent.FLAG_IMMUTABLE exists only from API 23; below that, 0 adds no flag.
        val FLAG_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // The request code is always 0, so PendingIntents differ only through their Intent's
        // action; if two Intents matched, FLAG_UPDATE_CURRENT would overwrite the extras of the
        // earlier one.
        val intent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )

        var bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)

        val builder = NotificationCompat.Builder(context.applicationContext, CHANNEL)

        var bigStyleBuilder : NotificationCompat.Builder? = null

        if (imageUrl != null) {
            // The image is downloaded on the calling thread, and the result is null if the
            // download or decoding fails.
            var bitmapfromUrl = getBitmapfromUrl(imageUrl)
            bigStyleBuilder = builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmapfromUrl)
                    .bigLargeIcon(null)
                ).setLargeIcon(bitmapfromUrl)
        }

        // setStyle returns the same builder, so builder already carries the style; bigStyleBuilder
        // is only a marker that an image URL was given.
        if (bigStyleBuilder == null) {
            builder
                .setLargeIcon(bitmap)
        }

        builder
            .setWhen(System.currentTimeMillis())
            .setContentText(message)
            .setContentTitle(title)
            .setSmallIcon(getNotificationIcon())
            .setAutoCancel(true)
            .setContentIntent(intent)
            .setTicker("Camping 24")
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        return builder.build()
    }

    /**
     * Connects, decodes the stream into a bitmap, and disconnects in the finally block whether
     * decoding works or not. Any exception is logged and turned into null.
     */
    private fun getBitmapfromUrl(imageUrl: Uri?): Bitmap? {
        return try {
            val url = URL(imageUrl.toString())
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.setDoInput(true)
                connection.connect()
                val input: InputStream = connection.getInputStream()
                val bitmap = input.use { BitmapFactory.decodeStream(it) }
                bitmap
            } finally {
                connection.disconnect()
            }
        } catch (e: java.lang.Exception) {
            Log.e("awesome", "Error in getting notification image: " + e.localizedMessage)
            null
        }
    }

    /**
     * Uses the notification drawable from API 21 and falls back to the launcher icon on older
     * versions.
     */
    private fun getNotificationIcon(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            R.drawable.notification
        } else R.drawable.ic_launcher
    }
}
