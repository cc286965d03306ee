// Library code that R8 had merged into SplashRouteRunnable (cases 0-4: CameraX, the recorder, fragment
// transitions, Facebook app indexing), moved here from that class; it is no app code and stays out of the build.
package app.runnables

import android.os.Build
import android.os.Bundle
import android.view.View
import camera.Logger
import camera.StreamRequest
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation
import crash.CrashGuard
import device.DeviceInfo
import encoder.MediaEncoder
import flags.DeviceFlags
import flags.RecorderFlag
import identifiers.DeviceIdentifiers
import indexing.AppIndexingManager
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import recording.VideoRecorder
import sdk.ApiRequest
import sdk.SdkContext

/**
 * Runs one of several unrelated actions chosen by caseId. Each case casts target to its own type,
 * so a caller pairing a caseId with the wrong target gets a ClassCastException.
 */
object SplashRouteRunnableLibraryCases {
  fun run(caseId: Int, target: Any) {
    when (caseId) {
      0 -> (target as androidx.camera.core.f_2).c()
      1 -> (target as StreamRequest).completionFuture.cancel(true)
      2 -> {
        val encoder = target as MediaEncoder
        Logger.isLoggable(3, "Recorder")
        // The encoder goes to the recorder only when RecorderFlag is present for this device.
        if (DeviceFlags.get(RecorderFlag::class.java) != null) {
          VideoRecorder.handleEncoder(encoder)
        }
      }
      3 -> androidx.fragment.app.k0_2.c(4, target as ArrayList<View>)
      4 -> {
        val appId = target as String
        // The whole request is skipped while CrashGuard has disabled AppIndexingManager. Any
        // throwable inside is reported to CrashGuard rather than thrown to the caller.
        if (!CrashGuard.isDisabled(AppIndexingManager::class.java)) {
          try {
            val bundle = Bundle()
            val context = SdkContext.getApplicationContext()
            val identifiers = DeviceIdentifiers.getIdentifiers(context)
            // The values are read by position: model, attribution id, "0", emulator flag, locale.
            // Missing values are put as "" so later entries keep their positions.
            val extInfoArray = JSONArray()
            val model = Build.MODEL
            extInfoArray.put(model ?: "")
            if (identifiers != null && identifiers.getAttributionId() != null) {
              extInfoArray.put(identifiers.getAttributionId())
            } else {
              extInfoArray.put("")
            }
            extInfoArray.put("0")
            extInfoArray.put(if (DeviceInfo.isEmulator()) "1" else "0")
            var locale: Locale? = null
            // If the configuration lookup throws, the default locale is used instead.
            try {
              locale = SdkContext.getApplicationContext().resources.configuration.locale
            } catch (e: Exception) {
            }
            val currentLocale = locale ?: Locale.getDefault()
            // Language and country are joined with "_", as in "en" and "SG" giving "en_SG". An
            // empty country gives "en_".
            extInfoArray.put(currentLocale.language + "_" + currentLocale.country)
            val extInfo = JSONArrayInstrumentation.toString(extInfoArray)
            bundle.putString("device_session_id", AppIndexingManager.getDeviceSessionId())
            bundle.putString("extinfo", extInfo)
            // A fixed locale keeps the formatted path independent of the device's locale settings.
            val path = String.format(Locale.US, "%s/app_indexing_session", appId)
            val responseJson = ApiRequest.create(path, bundle, null).execute().json
            val enabled = AppIndexingManager.isAppIndexingEnabled
            // A failed request, a null body or a missing key all count as disabled.
            enabled.set(responseJson != null && responseJson.optBoolean("is_app_indexing_enabled", false))
            if (!enabled.get()) {
              AppIndexingManager.indexingSessionId = null
            } else {
              AppIndexingManager.treeHasher?.schedule()
            }
            // This is reached only when nothing above threw. After an exception, checking keeps
            // its previous value.
            AppIndexingManager.checking = false
          } catch (e: Throwable) {
            CrashGuard.handleThrowable(AppIndexingManager::class.java, e)
          }
        }
      }
    }
  }
}
