/*
 * Runs single-object actions chosen by opcode: codec session flush and stop handling, capture
 * release, progress completion, screen refresh, a one-time messaging proxy notification setup, and
 * writing a joined list of strings to shared preferences. Each branch touches only its target. The
 * messaging branch checks a stored flag first and does nothing more when that flag is already
 * true.
 */
package app.runnables

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import camera.Logger2
import capture.CaptureProvider
import capture.CaptureRelease
import com.google.firebase.messaging.FirebaseMessaging
import media.ProgressState
import messaging.PrefsWriter
import messaging.ProxyNotificationSetup
import scheduler.CodecSession
import scheduler.Notifier
import screen.ScreenController
import tasks.TaskSource
import tasks.TaskUtils

class SingleDispatchRunnable(
    val opcode: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                (target as UpdateDeviceAuthInfoUseCase).execute()
            }
            1 -> {
                val request = target as CodecSession
                // This runs only when a stop is pending. The pending callback is dropped before
                // the flush, and the flag is cleared afterwards so a repeat run does nothing.
                if (request.stopPending) {
                    Logger2.log(5, request.tag)
                    request.pendingCallback = null
                    request.flush()
                    request.stopPending = false
                }
            }
            2 -> {
                target as Notifier
            }
            3 -> {
                val request = target as CaptureProvider.CaptureHandle
                val compositeDisposable: CaptureRelease = request as CaptureRelease
                compositeDisposable.close()
            }
            4 -> {
                val params = target as ProgressState
                params.isDone = true
            }
            5 -> {
                val screenController: ScreenController = target as ScreenController
                screenController.refresh()
            }
            6 -> {
                val request = target as FirebaseMessaging

                val context = request.d
                val applicationContext: Context? = context.applicationContext
                // The flag is read from the application context when one exists, otherwise from
                // the given context, and it defaults to false when missing.
                if (!(applicationContext ?: context).getSharedPreferences(
                        "com.google.firebase.messaging",  /* mode= */0).getBoolean("proxy_notification_initialized",  /* defaultValue= */false)) {
                    var applicationInfo: ApplicationInfo? = null
                    // Delegation defaults to true when there is no package manager, no metadata,
                    // no such key, or the package is not found. Only an explicit false in the
                    // manifest metadata disables it.
                    val isNotificationDelegationEnabled: Boolean = try {
                        val appContext = context.applicationContext
                        val packageManager: PackageManager? = appContext.packageManager
                        if (packageManager != null) {
                            applicationInfo = packageManager.getApplicationInfo(
                                appContext.packageName,
                                PackageManager.GET_META_DATA
                            )
                            if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) applicationInfo.metaData.getBoolean(
                                "firebase_messaging_notification_delegation_enabled"
                            ) else true
                        } else true
                    } catch (e: PackageManager.NameNotFoundException) {
                        true
                    }
                    // Proxy notification setup runs only on API 29 and later.
                    val isTask: Boolean =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    // Below API 29 the result of TaskUtils.complete(null) is not kept, so no setup
                    // takes place.
                    if (!isTask) {
                        TaskUtils.complete(null)
                    } else {
                        // The task source is created here and handed to the setup runnable, which
                        // runs synchronously on this thread.
                        val identifierConfig = TaskSource<Any>()
                        ProxyNotificationSetup(context, isNotificationDelegationEnabled, identifierConfig).run()
                    }
                }
            }

            else -> {
                val request = target as PrefsWriter
                // The join happens under the monitor of values, so code that also locks it cannot
                // change the list mid-join. Every value is followed by the separator, the last one
                // included: values a and b with separator "," produce "a,b,", and an empty list
                // stores an empty string. commit writes synchronously while the lock is still
                // held.
                synchronized(request.values) {
                    val editor = request.prefs.edit()
                    val key = request.key
                    val builder = StringBuilder()
                    for (str in request.values) {
                        builder.append(str)
                        builder.append(request.separator)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
        }
    }
}
