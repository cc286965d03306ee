package app.ui3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.wink.ui.DialogClickListener
import smrt.media.wink.R

class PermissionHelper(val activity: Activity) {
    private val themeName: String

    init {
        // The theme is read once, here, so a skin change made later is not seen by this instance.
        val prefs: SharedPreferences =
            activity.getSharedPreferences(
                activity.getString(R.string.preference_key),
                Context.MODE_PRIVATE
            )
        val defaultValue = "pink"
        // "pink" is used only when the key is absent. A stored value is used as is, even an empty
        // one.
        themeName = if (prefs.contains(activity.getString(R.string.preference_file_skin_key))) {
            prefs.getString(
                activity.getString(R.string.preference_file_skin_key),
                ""
            ).toString()
        } else {
            defaultValue
        }

    }




    /**
     * Checks if the specified permission is granted.
     * @param permission The permission to check.
     * @return `true` if the permission is granted, `false` otherwise.
     */
    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Retrieves the current status of location permissions.
     * Requires SDK 29 and above for full detail.
     * @return Human readable string describing the location permission status.
     */
    fun getLocationPermissionStatus(): String {
        // This checks the rationale flag for the coarse permission, which is false both before any
        // request and after some denials.
        val isNotAsked = !ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val hasPermissions = hasLocationPermissions()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The first matching case wins: both permissions outrank coarse only, which outranks
            // the rationale check.
            when {
                hasPermissions && hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> "Allow all the time"
                hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> "Allow only while using the app"
                isNotAsked -> "Ask every time"
                else -> "Deny"
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when {
                hasPermissions && hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> "Allow all the time"
                hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> "Allow only while using the app"
                isNotAsked -> "Ask every time"
                else -> "Deny"
            }
        } else {
            // Below Q only two states are reported.
            when {
                hasPermissions -> "Granted"
                else -> "Not Granted"
            }
        }
    }

    /**
     * Checks if all necessary location permissions are granted.
     * @return `true` if location permissions are granted, `false` otherwise.
     */
    fun hasLocationPermissions(): Boolean {
        // Both fine and coarse must be granted; coarse alone counts as not granted.
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * The location disclosure counts as agreed once both location permissions are held; until then
     * HomeActivity shows UserConsentActivity.
     */
    fun isConsentGranted(): Boolean = hasLocationPermissions()

    /** The disclosure was agreed (UserConsentActivity returned RESULT_OK): ask for location. */
    fun onActivityResultOk() {
        requestLocationPermission()
    }

    /** A customer is signed in: a customer token is stored. */
    fun isLoggedIn(): Boolean =
        !activity.getSharedPreferences(activity.getString(R.string.preference_key), Context.MODE_PRIVATE)
            .getString(activity.getString(R.string.preference_file_customer_token_key), "").isNullOrBlank()

    /**
     * Checks if the device's location services are enabled.
     * @return `true` if location services are enabled, `false` otherwise.
     */
    fun isLocationEnabled(): Boolean {
        // Without fine permission this returns false whatever the provider state, and only the GPS
        // provider is checked.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        return false
    }

    /**
     * Requests camera permission from the user.
     */
    fun requestCameraPermission() {
        // Code 35 must match the camera branch in showPermissionDialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
            showPermissionDialog(35)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.CAMERA), 35)
        }
    }

    /**
     * Requests location permission from the user.
     */
    fun requestLocationPermission() {
        // Does nothing when both location permissions are already held.
        if (!hasLocationPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(34)
            } else {
                // Fine and coarse location are requested together, with code 34, which must match the location
                // branch in showPermissionDialog.
                ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), 34)
            }
        }
    }


    /**
     * Displays a dialog to the user explaining the need for a specific permission.
     * @param requestCode Identifies the type of permission being requested.
     */
    fun showPermissionDialog(requestCode: Int) {
        // Only 34 and 35 can set shouldShow to true. Code 32 and any other code return before a
        // dialog is built.
        val (title, shouldShow) = when (requestCode) {
            // location
            34 -> {
                // With only coarse granted, the text asks for precise location instead.
                if (hasLocationPermissions()) "" to false
                else if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) activity.getString(
                    R.string.precise_location_permission_error
                ) to true
                else activity.getString(R.string.location_permission_error) to true
            }
            // camera
            35 -> {
                if (!hasPermission(Manifest.permission.CAMERA)) activity.getString(
                    R.string.camera_permission_denied
                ) to true else "" to false
            }
            // location while using the app
            32 -> activity.getString(
                R.string.location_permission_while_using_error
            ) to false
            else -> "" to false
        }

        if (!shouldShow) return

        val alertDialog = createDuoButtonDialog(
            title,
            activity,
            themeName,
            activity.getString(R.string.settings),
            activity.getString(R.string.cancel)
        )
        alertDialog.show()
        // The listener is attached after show() because the dialog's views exist only once it is
        // shown.
        alertDialog.findViewById<Button>(R.id.btn_alert_right).setOnClickListener(
            DialogClickListener(alertDialog, this)
        )
    }
}
