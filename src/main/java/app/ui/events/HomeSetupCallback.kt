/*
 * Finishes the home screen's startup once a status request returns. A response code of "1"
 * replaces the whole task with the maintenance screen. Otherwise it binds the home layout, seeds
 * preference defaults, styles the toolbar and status bar, asks for notification permission and
 * branches on the stored customer token. With no token it opens the welcome flow. With a token it
 * starts the profile request, restores address state from the saved bundle, runs consent or login
 * navigation once per process and attaches HomeFragment, filling in sharedPref, skinKey, pageId,
 * homeFragment and the address fields on HomeActivity along the way.
 */
package app.ui.events

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import app.wink.ui.HomeFragment
import app.ui3.setupSkinnedToolbar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.android.activity.MaintenanceActivity
import smrt.media.wink.android.activity.UserConsentActivity
import smrt.media.wink.models.ResponseCRUDAction
import smrt.media.wink.models.User
import geofence.ConsentHelper
import navigation.BitmapDescriptors
import theme.PrimaryColor
import androidx.compose.ui.graphics.toArgb
import app.ui3.showAlertDialog

class HomeSetupCallback(
    private val activity: HomeActivity,
    private val savedInstanceState: Bundle?,
) : Callback<ResponseCRUDAction> {
    override fun onResponse(call: Call<ResponseCRUDAction>, response: Response<ResponseCRUDAction>) {
        response.body()?.let { body ->
            if (response.isSuccessful) {
                if (body.Response_code == "1") {
                    val intent = Intent(activity, MaintenanceActivity::class.java)
                    // If no activity resolves, nothing happens and the home screen stays without
                    // content. The flags clear the back stack, so Back cannot return to home.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                        activity.finish()
                    }
                } else {
                    activity.setContentView(activity.homeBinding.root)
                    activity.homeBinding.toolbar.title = ""
                    // Get shared preference file.
                    activity.sharedPref =
                        activity.getSharedPreferences(activity.getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
                    // Preference to store user biometric details
                    val biometricPreferenceKey = activity.getString(R.string.preference_file_bio_key)
                    // The biometric entry is created as 0 only when absent, so a stored value is
                    // never overwritten.
                    if (!activity.sharedPref.contains(biometricPreferenceKey)) {
                        val sharedPrefEditor = activity.sharedPref.edit()
                        sharedPrefEditor.putInt(biometricPreferenceKey, 0)
                        sharedPrefEditor.apply()
                    }
                    // Get skin key preference
                    val skinKeyKey = activity.getString(R.string.preference_file_skin_key)
                    // A skin key that is not stored falls back to "pink"; a stored one is used as
                    // read.
                    activity.skinKey = if (activity.sharedPref.contains(skinKeyKey)) {
                        activity.sharedPref.getString(skinKeyKey, "").toString()
                    } else {
                        "pink"
                    }

                    setupSkinnedToolbar(activity, R.color.white, PrimaryColor.toArgb())

                    // Light status bar appearance
                    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true

                    // Request the notification permission if it has not been granted yet.
                    val helper = activity.getHelper()
                    if (!helper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                        // The result is delivered to the helper's activity under request code 36.
                        ActivityCompat.requestPermissions(helper.activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 36)
                    }

                    val sharedKey = activity.getString(R.string.preference_file_customer_token_key)
                    activity.pageId = activity.sharedPref.getString(sharedKey, "").toString()
                    // A blank token, including an unset preference read as "", leads to the
                    // welcome flow instead of the profile request.
                    if (activity.pageId.isBlank()) {
                        BitmapDescriptors.open(activity, "welcome")
                    } else {
                        // Fetch user profile using auth token
                        val user = User(activity.pageId)
                        val wsUser = activity.getWebServices().getUserProfile(user)
                        wsUser.enqueue(ProfileLoginCallback(activity, activity.pageId))
                        // Defaults are set first, so values saved before a configuration change
                        // override them when present.
                        activity.addressRequestPending = true
                        activity.locationAddress = ""
                        savedInstanceState?.let {
                            if (it.keySet().contains("address-request-pending")) {
                                activity.addressRequestPending = it.getBoolean("address-request-pending")
                            }
                            if (it.keySet().contains("location-address")) {
                                activity.locationAddress = (it.getString("location-address") as String?).toString()
                            }
                        }
                        // homeActive lives on the HomeActivity class, so once it is set, later
                        // instances skip the consent or login navigation.
                        if (!HomeActivity.homeActive) {
                            HomeActivity.homeActive = true
                            if (!activity.getHelper().isConsentGranted()) {
                                val intent = Intent(activity, UserConsentActivity::class.java)
                                activity.userConsentLauncher.launch(intent)
                            } else {
                                ConsentHelper.LoginNavigator.navigate(activity)
                            }
                        }
                        val homeFragment = HomeFragment()
                        val arguments = Bundle()
                        arguments.putString("KEY_AUTH_TOKEN", activity.pageId)
                        homeFragment.arguments = arguments
                        activity.homeFragment = homeFragment
                        // After recreation the fragment manager restores the fragment it already
                        // holds. The add therefore runs only on a fresh start, which avoids a
                        // duplicate.
                        if (savedInstanceState == null) {
                            activity.supportFragmentManager
                                .beginTransaction()
                                .add(R.id.content_frame, activity.homeFragment, "homeFragment")
                                .commit()
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseCRUDAction>, t: Throwable) {
        // Showing a dialog on a finishing or destroyed activity would fail to attach its window,
        // so the error is dropped in that case.
        if (activity.isFinishing || activity.isDestroyed) return
        showAlertDialog(activity.getString(R.string.no_connection), activity, "", false)
    }
}
