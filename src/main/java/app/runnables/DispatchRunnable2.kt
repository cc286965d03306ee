package app.runnables

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import audio.AudioOutput
import audio.AudioRenderer
import cameracore.Listener
import cameracore.SessionConfig
import dispatch.ErrorChannel
import events.EventLogger
import eventutils.InstallEventBuilder
import futures.FutureBridge
import guard.CrashGuard
import app.location.LocationRepository
import metrics.MetricsCollector
import org.json.JSONException
import org.json.JSONObject
import scheduler.CallbackRegistry
import sdk.ApiRequest
import sdk.LogCategory
import sdk.SdkCore
import sdk.SdkException
import sdkinternal.AttributionStore
import sdkinternal.InternalLogger
import tasks.ContextTask
import java.util.Random

/**
 * Runs one small job chosen by taskId. first and second are cast per case, so an argument of the
 * wrong type fails with ClassCastException only when the job runs.
 */
class DispatchRunnable2(
    val taskId: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val listenerRegistry = first as ListenerRegistry
                val listener = second as Listener?
                val listeners = listenerRegistry.listeners
                // Callback and executor entries are removed together so both collections stay
                // keyed by the same listeners, matching how EncoderDispatchRunnable adds them.
                listeners.callbacks.remove(listener)
                listeners.executors.remove(listener)
            }
            1 -> {
                first as ErrorChannel.ErrorHolder
                throw NullPointerException()
            }
            2 -> {
                val metricsCollector = first as MetricsCollector
                val completer = second as FutureBridge.CompleterCallback?
                metricsCollector.attach(completer)
            }
            3 -> {
                val listenerMap = first as CallbackRegistry.ListenerMap
                val key = second as SessionConfig.CallbackKey
                val listeners = listenerMap.listeners
                listeners.remove(key)
            }
            5 -> {
                val outputListener = first as AudioOutput.Listener
                val trackInfo = second as AudioOutput.TrackInfo?
                val dispatcher = (outputListener as AudioRenderer.OutputListener).`this$0`.eventDispatcher
                val handler = dispatcher.handler
                // With no handler the track info is dropped rather than delivered.
                if (handler != null) {
                    handler.post(ListenerDispatchRunnable(4, dispatcher, trackInfo))
                }
            }
            6 -> {
                val context = second as Context?
                val handler = ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                // Math.max(1000, 1) is always 1000, so delay is 0..999 and the task runs 5000 to
                // 5999 ms after posting on the main looper.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(5, context), (delay + 5000).toLong())
            }
            7 -> {
                val activity = first as Context
                val appId = second as String
                // The whole install ping is skipped while CrashGuard reports SdkCore as crashing,
                // and any Throwable that escapes goes to CrashGuard.handle.
                if (!CrashGuard.isCrashing(SdkCore)) {
                    try {
                        try {
                            val instance = AttributionStore.fromContext(activity)
                            val preferences = activity.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            val key = "ping$appId"
                            // A stored value of 0 means no ping has been recorded for this appId
                            // yet. There is one key per app id, such as "ping123".
                            val lastPing = preferences.getLong(key, 0)
                            var postParams: JSONObject
                            try {
                                val event = InstallEventBuilder.InstallEventType.MOBILE_INSTALL_EVENT
                                val advertiserID = com.facebook.soloader.o_2.j(activity)
                                val limitTracking = SdkCore.limitEventUsage(activity)
                                postParams = InstallEventBuilder.build(event, instance, advertiserID, limitTracking, activity)
                            } catch (e: JSONException) {
                                // JSON failures become SdkException, which the enclosing catch
                                // ignores.
                                throw SdkException("An error occurred while publishing install.", e)
                            }
                            val installReferrer = EventLogger.installReferrer()
                            if (installReferrer != null) {
                                postParams.put("install_referrer", installReferrer)
                            }
                            val publishUrl = String.format("%s/activities", appId)
                            val postRequest = ApiRequest.newPostRequest(null, publishUrl, postParams, null)
                            // The request is executed only when no ping is stored. The timestamp
                            // is written only after a response without error, so a failed publish
                            // is tried again on a later run.
                            if (lastPing == 0L && postRequest.execute().error == null) {
                                val editor = preferences.edit()
                                val newPing = System.currentTimeMillis()
                                editor.putLong(key, newPing)
                                editor.apply()
                                InternalLogger.log(LogCategory.APP_EVENTS, SdkCore.TAG, "MOBILE_APP_INSTALL has been logged")
                            }
                        } catch (e: Exception) {
                            // failures to publish the install ping are ignored
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(SdkCore, e)
                    }
                }
            }
            8 -> {
                val context: Context = first as Context
                val logger = second as EventLogger
                val bundle = Bundle()
                val libraries = arrayOf("com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService")
                val parameterNames = arrayOf("core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included")
                // Bit i is set when libraries[i] can be loaded, so both arrays must keep the same
                // length and order. If only the first and third are present, the mask is 0b101 =
                // 5.
                var bitmask = 0
                var index = 0
                val count = libraries.size
                while (index < count) {
                    val libraryClass = libraries[index]
                    val parameterName = parameterNames[index]
                    try {
                        Class.forName(libraryClass)
                        bundle.putInt(parameterName, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                        // library not present
                    }
                    ++index
                }
                val appEvents = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the set of present libraries differs from the
                // stored one, which defaults to 0. A first run with no library present logs
                // nothing.
                if (appEvents.getInt("kitsBitmask", 0) != bitmask) {
                    appEvents.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logEvent("fb_sdk_initialize", bundle)
                }
            }
            else -> {
                val locationRepository = first as LocationRepository
                val entities = second as List<*>
                val dao = locationRepository.dao
                // Existing rows are cleared before the insert so the table holds exactly these
                // entities. An empty list leaves the table empty.
                if (dao.count() > 0) {
                    dao.deleteAll()
                }
                dao.insert(entities)
            }
        }
    }
}
