/*
 * Runs the start-up screen. It first waits for the old-user token migration; if that fails, it
 * shows an error dialog whose OK action is SplashRestartAction and goes no further. Otherwise it
 * asks Play for the app's update state. An available update starts an immediate update flow under
 * request code 5, and onActivityResult and onResume use the same code. With no update it resets a
 * sync preference, reports push opens, sends device attributes to GrowthBook and plays the Lottie
 * animation. Right after registering that update listener, onCreate also sends a Mixpanel screen
 * view with the build fingerprint, the installer and signing-certificate digests.
 */
package smrt.media.wink.android.activity

import com.sdk.growthbook.model.GBString
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import app.domain.usecase.CustomerTokenAuthenticator
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import app.featureflags.RemoteConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.FullPage_Catfish_AdsTrackerData
import smrt.media.wink.utils.ws.WebServices
import app.runnables.SplashRouteRunnable
import app.analytics.MixpanelTracker
import app.ui.events.SplashActivityBase
import app.ui.events.SplashAnimatorListener
import app.ui.events.SplashRestartAction
import app.ui.events.validateMigrateOldUserToKeycloak
import androidx.core.os.bundleOf
import app.ui3.showAlertDialog
import app.net.adapter.ServiceCallAdapterFactory
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.common.io.BaseEncoding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import retrofit2.converter.gson.GsonConverterFactory
import java.security.MessageDigest
import java.util.Locale

class SplashActivity : SplashActivityBase() {

    /**
     * Assigned only after the migration check passes and before the update listener is registered,
     * so the listener's lottie.apply always finds it set.
     */
    private lateinit var lottie: LottieAnimationView
    lateinit var winkUserMigrationUseCase: CustomerTokenAuthenticator
    /**
     * Holds posts of hideSplashTask; onDestroy removes any that are still pending.
     */
    val handler = Handler()
    /**
     * Set from the "page" extra only when the intent carries fromPush = true; otherwise it keeps
     * its initial "".
     */
    var pushPage: String? = ""
    /**
     * Set from the "type" extra on push opens; a null or empty value is turned into "" before the
     * tracker model is built.
     */
    private var pushType: String? = ""
    val hideSplashTask = SplashRouteRunnable(5, this)

    /**
     * Lazy, so the Retrofit client is built the first time sendAdTracker runs, not when the
     * activity is created. Calls pass through ServiceCallAdapterFactory, and bodies are converted
     * with Gson.
     */
    private val webServices: smrt.media.wink.utils.ws.WebServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    /**
     * Both flags start as true, and the no-update path in onCreate sets them to true again after
     * its preferences work.
     */
    companion object {
        var isStartupDone = true
        var isSplashReady = true
    }

    /**
     * Enqueues the call asynchronously with AdTrackerCallback, so the splash flow does not wait
     * for the tracker's answer.
     */
    fun sendAdTracker(model: FullPage_Catfish_AdsTrackerData) {
        webServices.adTracker(
            model
        ).enqueue(AdTrackerCallback())
    }

    /**
     * Request code 5 is the code onCreate and onResume pass to startUpdateFlowForResult, so only
     * update-flow results can reach the finish branch; other codes fall through the when with no
     * effect.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // In-app update flow
            5 -> if (resultCode != Activity.RESULT_OK) {
                // Close the app when the update is cancelled or fails.
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)

        // runBlocking holds the main thread until the suspending check returns a pair of a success
        // flag and optional error text.
        val result = runBlocking { validateMigrateOldUserToKeycloak() }
        val hasMigratedTokens: Boolean = result.first
        val errorMessage: String? = result.second
        // On failure the early return skips the lottie lookup, the update check and the Mixpanel
        // event. A null errorMessage falls back to the generic text.
        if(!hasMigratedTokens) {
            showAlertDialog(
                dialogMessage = errorMessage ?: "An unknown error occurred. Please try again later.",
                mActivity = this@SplashActivity,
                skin = "",
                true,
                true,
                customOkClickAction = SplashRestartAction(this@SplashActivity)
            )
            return
        }
        lottie = findViewById(R.id.splash_screen_lottie)
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Fetches the current update state of the app.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // A failed task is treated like a null result, so a broken update query still leads into
        // normal start-up.
        appUpdateInfoTask.addOnCompleteListener { task ->
            val appUpdateInfo: AppUpdateInfo? = if (task.isSuccessful) task.result else null
            val activity = this@SplashActivity
            // Only UPDATE_AVAILABLE starts the immediate flow; every other availability state
            // takes the start-up branch.
            if (appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 5)
            } else {
                // No update to install: continue the normal start-up.
                var campaignId = ""

                activity.getSharedPreferences(
                    activity.getString(R.string.preference_key),
                    Context.MODE_PRIVATE
                )?.apply {
                    // Writes 0 to the gate sync key on every start that reaches this branch;
                    // apply() saves asynchronously.
                    edit().apply {
                        putInt(
                            activity.getString(R.string.preference_file_wink_gate_sync_key),
                            0
                        )
                        apply()
                    }

                    // Push handling runs only when the launching intent has fromPush set to true;
                    // a missing extra counts as false.
                    if (activity.intent.getBooleanExtra("fromPush", false)) {
                        activity.pushPage = activity.intent.getStringExtra("page")
                        activity.pushType = activity.intent.getStringExtra("type")
                        // If the token key is absent, the tracker gets "" rather than a default
                        // read from preferences.
                        val deviceToken =
                            if (contains(activity.getString(R.string.preference_file_device_token_key))) {
                                getString(
                                    activity.getString(R.string.preference_file_device_token_key),
                                    ""
                                ).toString()
                            } else {
                                ""
                            }

                        // Both a missing and an empty campaignId become "", so an intent without
                        // the extra sends "" as the campaign.
                        campaignId = activity.intent.getStringExtra("campaignId")
                            ?.takeIf { it.isNotEmpty() } ?: ""

                        if (activity.pushType == null || activity.pushType!!.isEmpty())
                            activity.pushType = ""

                        // Arguments in order: campaign id, normalized push type, device token, an
                        // empty field and the source tag "push".
                        val model =
                            FullPage_Catfish_AdsTrackerData(
                                campaignId,
                                activity.pushType,
                                deviceToken,
                                "",
                                "push"
                            )
                        activity.sendAdTracker(
                            model = model
                        )
                    }

                    // Every attribute is a string. A missing device token or wid preference
                    // becomes "", and appVersion is the fixed literal here, not read from the
                    // package.
                    hashMapOf<String, String>().apply {
                        put(
                            "deviceId",
                            getString(
                                activity.getString(R.string.preference_file_device_token_key),
                                null
                            )
                                ?: ""
                        )
                        put(
                            "userId",
                            getString(
                                activity.getString(R.string.preference_file_wid_key),
                                null
                            )
                                ?: ""
                        )
                        put("brand", Build.BRAND)
                        put("model", Build.MODEL)
                        put("manufacturer", Build.MANUFACTURER)
                        put("operatingSystem", "Android")
                        put("osVersion", Build.VERSION.RELEASE)
                        put("appVersion", "5.0.7a")
                    }.let {
                        // Each value is wrapped in GBString before setAttributes, and refreshCache
                        // runs after the attributes are set.
                        RemoteConfig.getGrowthBook().setAttributes(it.mapValues { (_, value) -> GBString(value) })
                        RemoteConfig.getGrowthBook().refreshCache()
                    }

                    activity.lottie.apply {
                        // Playback stops at 99% of the animation. The SplashAnimatorListener is
                        // attached before playAnimation, so it receives the animation's events
                        // from the start.
                        setMaxProgress(0.99f)
                        addAnimatorListener(SplashAnimatorListener(activity))
                        playAnimation()
                    }
                }

                isStartupDone = true
                isSplashReady = true
            }
        }

        // This runs right after the update listener is registered, without waiting for it, so the
        // event is sent whether or not an update flow starts.
        val analytics = JSONObject()
        analytics.put("fingerprint", Build.FINGERPRINT)
        analytics.put(
            "package_installer",
            (try {
                // Build.VERSION_CODES.R is API 30; below it the deprecated getInstallerPackageName
                // is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this.packageManager.getInstallSourceInfo(this.packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    this.packageManager.getInstallerPackageName(this.packageName)
                }
            } catch (e: Exception) {
                ""
            }) ?: ""
        )
        analytics.put("package_signature", try {
            // With GET_SIGNING_CERTIFICATES, several signers give apkContentsSigners, and a single
            // signer gives signingCertificateHistory, which can list earlier rotated certificates
            // too.
            val info = this.packageManager.getPackageInfo(this.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signatures = if(info.signingInfo.hasMultipleSigners()) {
                info.signingInfo.apkContentsSigners
            } else {
                info.signingInfo.signingCertificateHistory
            }
            signatures.map {
                // Each certificate's bytes are digested with the "SHA" MessageDigest and
                // hex-encoded in upper case under Locale.ROOT, so the output does not change with
                // the device locale.
                return@map with(MessageDigest.getInstance("SHA")) {
                    this.update(it.toByteArray())
                    BaseEncoding.base16().encode(this.digest()).uppercase(Locale.ROOT)
                }
            }
        } catch (e: Exception) {
            // Any exception gives an empty list, which joins to "". Otherwise the digests are
            // joined with ", ", the joinToString default.
            emptyList<String>()
        }.joinToString())
        analytics.put("page", "splash_screen")

        MixpanelTracker.track("screen_view", analytics)
    }

    public override fun onDestroy() {
        // Removes pending hideSplashTask posts before teardown, so none of them run after the
        // activity is destroyed.
        handler.removeCallbacks(hideSplashTask)
        super.onDestroy()
    }

    public override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the update flow.
        Firebase.analytics
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to
            "Splash Page", FirebaseAnalytics.Param.SCREEN_CLASS to "SplashActivity"))

        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Only the success listener is attached, so a failed query does nothing here. A resumed
        // flow reuses request code 5, so onActivityResult handles its result the same way.
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    // If an in-app update is already running, resume the update.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@SplashActivity, 5)
                }
            }
    }

    /**
     * Both methods are empty, so tracker responses and failures do not change the splash flow.
     */
    class AdTrackerCallback : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {

        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
        }
    }
}
