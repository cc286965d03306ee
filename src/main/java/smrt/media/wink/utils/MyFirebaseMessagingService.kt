/*
 * Turns each incoming push data message into a system notification that opens SplashActivity, and
 * re-registers the device token with the backend when a new token arrives. onMessageReceived reads
 * the data map and packs the optional page, campaign and type values into the launch intent. It
 * styles the notification with the full message or, when an image URL is present, a picture
 * downloaded on the calling thread, then makes sure the channel exists and posts under one fixed
 * ID. onNewToken first stores the token in the shared preferences file, then reads it back with
 * the stored customer token and sends both through the lazily built WebServices client.
 */
package smrt.media.wink.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Looper
import androidx.core.graphics.drawable.IconCompat
import app.net.adapter.ServiceCallAdapterFactory
import androidx.core.content.ContextCompat
import retrofit2.converter.gson.GsonConverterFactory as BodyConverterFactory
import com.squareup.picasso.Picasso as ImageLoader
import com.google.firebase.messaging.RemoteMessage
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.android.activity.SplashActivity
import smrt.media.wink.models.PushNotificationData
import smrt.media.wink.utils.ws.WebServices

class MyFirebaseMessagingService :
    com.google.firebase.messaging.FirebaseMessagingService() {


    /**
     * Built on first use, so a service instance that only shows notifications never creates the
     * Retrofit client; ServiceCallAdapterFactory is added to the builder's adapter list before
     * build, and bodies are converted with Gson.
     */
    private val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.callAdapterFactories().add(ServiceCallAdapterFactory())
        builder.addConverterFactory(
            BodyConverterFactory.create(),
        ).baseUrl(
            "https://api.service.example/",
        ).build().create(
            WebServices::class.java
        ) as WebServices
    }

    /**
     * Only the data payload is read: a missing title or message becomes an empty string and a
     * missing channelId falls back to the default channel resource, so a push carrying just an
     * imgUrl still posts a notification, with blank text, on the default channel.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.data["title"] ?: ""
        val message = remoteMessage.data["message"] ?: ""
        val channelId = remoteMessage.data["channelId"] ?: getString(
            R.string.default_notification_channel_id
        )
        // page, campaignId, imgUrl and type stay nullable; each is used below only when non-empty.
        val page = remoteMessage.data["page"]
        val campaignId = remoteMessage.data["campaignId"]
        val imgUrl = remoteMessage.data["imgUrl"]

        val type = remoteMessage.data["type"]

        // Build an Intent for the activity you want to SHOW on notification click
        val intent = Intent(this, SplashActivity::class.java)
        if (!page.isNullOrEmpty()) {
            intent.putExtra("page", page)
        }
        if(!campaignId.isNullOrEmpty()){
            intent.putExtra("campaignId",campaignId)
        }

        if(!type.isNullOrEmpty()){
            intent.putExtra("type",type)
        }

        // Set on every launch built here, unlike the optional extras above.
        intent.putExtra("fromPush", true)
        // If SplashActivity is already in the task, the activities above it are closed instead of
        // a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 is shared by every push. FLAG_ONE_SHOT lets the intent fire once,
        // FLAG_UPDATE_CURRENT gives it this push's extras, and FLAG_IMMUTABLE stops others changing them.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        val notificationBuilder = NotificationBuilder(this, channelId)
        notificationBuilder.setSmallIcon(
            R.drawable.ic_launcher_icon_foreground)
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent))
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(
            true
        )
        notificationBuilder.setSound(uri)
        notificationBuilder.setContentIntent(pendingIntent)
        // Lets a long message expand; a single builder holds one style, so an image block below
        // replaces this one.
        val bigTextStyle = BigTextStyle()
        bigTextStyle.bigText(message)
        notificationBuilder.setStyle(bigTextStyle)

        // Only a non-null, non-empty imgUrl triggers a download.
        imgUrl?.let {
            if (it.isNotEmpty()) {
                // Loads the image synchronously to show it as the big picture
                val builder = ImageLoader.get()
                    .load(it)
                var bitmap: Bitmap? = null
                val nanos = System.nanoTime()
                // get() blocks while the image downloads, so it must never run on the main
                // thread.
                if (Looper.getMainLooper().thread === Thread.currentThread()) {
                    throw IllegalStateException("Method call should not happen from the main thread.")
                }
                // An IOException from the download becomes a null bitmap; other exceptions
                // propagate out of onMessageReceived.
                bitmap = try {
                    builder.get()
                } catch (e: java.io.IOException) {
                    null
                }

                val bigStyle = BigPictureStyle()
                var icon: IconCompat? = null
                if(bitmap!=null) {
                    icon = IconCompat.createWithBitmap(bitmap)
                }
                bigStyle.bigPicture(bitmap)
                notificationBuilder.setStyle(bigStyle)
            }
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every message; creating a channel whose ID already exists keeps its existing
        // importance, so any new channelId named by a push is registered here with high importance
        // and the name "All".
        val channel = NotificationChannel(
            channelId, "All",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.setShowBadge(true)
        notificationManager.createNotificationChannel(channel)
        // Fixed ID 0 means each push replaces the notification currently shown rather than adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())

        // Builds the notification payload from the message bundle if not done yet
        remoteMessage.notification
    }

    override fun onNewToken(token: String) {
        if (token != null && token.isNotEmpty()) {
            // If you want to send messages to this application instance or
            // manage this apps subscriptions on the server side, send the
            // Instance ID token to your app server.
            val sharedPref = getSharedPreferences(
                getString(R.string.preference_key), Context.MODE_PRIVATE
            )
            // The new token is written before the read-back below; apply() updates the in-memory
            // preferences at once, so that read already sees it.
            if (sharedPref != null) {
                with(sharedPref.edit()) {
                    putString(getString(R.string.preference_file_device_token_key), token)
                    apply()
                }


                //update device token
                this?.let {
                    val sharedPref: SharedPreferences? = getSharedPreferences(
                        getString(R.string.preference_key), Context.MODE_PRIVATE
                    )

                    sharedPref?.let { sharedPreferences ->
                        val customerTokenKey = getString(R.string.preference_file_customer_token_key)
                        val deviceTokenKey = getString(R.string.preference_file_device_token_key)

                        // An absent key gives an empty string, so a device with no stored customer
                        // token still reports its token.
                        val customerToken = when {
                            sharedPreferences.contains(customerTokenKey) -> {
                                sharedPreferences!!.getString(customerTokenKey, "").toString()
                            }
                            else -> {
                                ""
                            }
                        }

                        val deviceToken = when {
                            sharedPreferences.contains(deviceTokenKey) -> {
                                sharedPreferences!!.getString(deviceTokenKey, "").toString()
                            }
                            else -> {
                                ""
                            }
                        }

                        // Example: a new token with no customer token stored sends device_token
                        // set to that token, user_auth_token as "" and id 0.
                        val pushNotificationData =
                            PushNotificationData(
                                id = 0,
                                device_id = "android",
                                device_token = deviceToken,
                                user_auth_token = customerToken,
                                customer_action = "index",
                                app_version = "5.0.7a"
                            )
                        // Both callbacks are empty, so the outcome of the upload is ignored either
                        // way; the token stays stored locally regardless.
                        webServices?.updateDeviceToken(pushNotificationData)?.enqueue(object : retrofit2.Callback<Void> { override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {} override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {} })
                    }
                }
            }

        }
    }
}
