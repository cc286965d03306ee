/*
 * Handles the server's reply to a gate-hit verification. Only a successful response whose body has
 * success == 1 does anything: it enqueues UpdateTimingWorker, constrained to a connected network,
 * with the asset id and the current time, then creates the geofence notification channel and posts
 * a high-priority notification whose tap opens a screen chosen by asset.linkTo. Unsuccessful
 * responses and network failures leave no work and no notification.
 */
package geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Date
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.WINKGateActivity
import smrt.media.wink.android.activity.WINKGoActivity
import smrt.media.wink.android.activity.WINKPlayActivity
import smrt.media.wink.models.ResponseVerifyWINKGateHit
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService
import smrt.media.wink.utils.scheduler.UpdateTimingWorker

/**
 * context is the running geofence service, used here as a source of the application context; asset
 * supplies the id, link target and push texts.
 */
class GeofenceHitCallback(private val context: GeofenceTransitionsService, private val asset: WINKGateAssetInfo) :
    Callback<ResponseVerifyWINKGateHit> {
    override fun onResponse(call: Call<ResponseVerifyWINKGateHit>, response: Response<ResponseVerifyWINKGateHit>) {
        // The null check on the body comes first, so the later non-null assertion cannot fail.
        if (response.body() != null && response.isSuccessful && response.body()!!.success == 1) {
            val date = Date()
            val id = asset.assetId as Int
            // Milliseconds since the epoch at the moment the success arrived.
            val timing = date.time
            // Create a WorkManager task to update the asset timing
            val workManager = WorkManager.getInstance(
                context.getApplicationContext()
            )
            // Constraint - must be connected to the internet in order to run the worker
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Input data for the worker
            val inputData: MutableMap<String, Any> = HashMap()
            // Data keeps each value's type, so KEY_ASSET_ID is stored as an Int and KEY_TIMING as
            // a Long, and a reader must use the matching getters.
            inputData.put("KEY_ASSET_ID", id)
            inputData.put("KEY_TIMING", timing)
            // Create the WorkManager request for UpdateTimingWorker
            val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UpdateTimingWorker::class.java)
                .setConstraints(constraints)
                .setInputData(Data.Builder().putAll(inputData).build())
                .build()
            // Submit the request.
            workManager.enqueue(listOf(workRequest))
            // Send notification that user was near an asset
            val notificationManager = ContextCompat.getSystemService(
                context.getApplicationContext(),
                NotificationManager::class.java
            ) as NotificationManager

            // Create the notification channel
            val channelId = "GeofenceChannel"
            val newField: CharSequence =
                context.getApplicationContext().getString(R.string.geofence_channel_name)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            // Android keeps a channel's first settings: once the channel exists, repeating this
            // call only updates its name and description, so importance, lights and vibration set
            // here apply when it is first created.
            val notificationChannel = NotificationChannel(
                channelId,
                newField,
                importance
            )
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.setLightColor(Color.RED)
            notificationChannel.enableVibration(true)
            val description =
                context.getApplicationContext()
                    .getString(R.string.geofence_notification_channel_description)
            notificationChannel.description = description
            val notificationManagerO: NotificationManager =
                context.applicationContext.getSystemService(
                    NotificationManager::class.java
                )
            // The notification builder below names the channel by the literal "GeofenceChannel"
            // again, so both strings must stay equal for the notification to land in this channel.
            notificationManagerO.createNotificationChannel(notificationChannel)

            // Based on the linkTo field, determine which activity to open
            var intent: Intent? = Intent(
                context.getApplicationContext(),
                WINKGoActivity::class.java
            )
            // linkTo 1 opens WINKGateActivity with KEY_FROM_GATES set, 2 opens WINKPlayActivity,
            // and any other value keeps the WINKGoActivity default.
            when (asset.linkTo) {
                1 -> {
                    // Open the gate activity
                    intent = Intent(
                        context.getApplicationContext(),
                        WINKGateActivity::class.java
                    )
                    intent.putExtra("KEY_FROM_GATES", true)
                }

                2 -> {
                    // Open the play activity
                    intent = Intent(
                        context.getApplicationContext(),
                        WINKPlayActivity::class.java
                    )
                }
            }
            // Clear back stack instruction for a new activity
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // From Android 12 every PendingIntent must declare its mutability, so only that branch
            // adds FLAG_MUTABLE; FLAG_ONE_SHOT in both lets the intent fire once.
            val pIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is the clock modulo 10000, so it lies in 0 to 9999 and repeats
                // every ten seconds, for example 512345 and 522345 both give 2345.
                PendingIntent.getActivity(
                    context.getApplicationContext(),
                    (System.currentTimeMillis() % 10000).toInt(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context.getApplicationContext(),
                    (System.currentTimeMillis() % 10000).toInt(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
            // Notification Sound
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Build the notification
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(
                    context.getApplicationContext(),
                    "GeofenceChannel"
                )
            notificationBuilder.setContentTitle(asset.pushHeader)
            notificationBuilder.setContentText(asset.pushMsg)
            notificationBuilder.setAutoCancel(true) // Hide the notification on tap
            notificationBuilder.setSound(defaultSoundUri)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationBuilder.setContentIntent(pIntent)
            notificationBuilder.setSmallIcon(R.drawable.ic_wink_notif)
            notificationBuilder.setColor(
                ContextCompat.getColor(context.getApplicationContext(), R.color.colorAccent)
            )
            // Collapsed, the notification shows pushMsg on one line; the big-text style shows the
            // whole message when expanded.
            val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(asset.pushMsg)
            notificationBuilder.setStyle(bigTextStyle)
            // The id comes from the clock as well, so a later hit normally adds a separate
            // notification instead of replacing an earlier one.
            notificationManager.notify(
                (System.currentTimeMillis() % 10000).toInt(),
                notificationBuilder.build()
            )
        }
    }

    /**
     * A network failure is dropped: no worker is scheduled and no notification shown.
     */
    override fun onFailure(call: Call<ResponseVerifyWINKGateHit>, t: Throwable) {
    }
}
