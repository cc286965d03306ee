package app.wink.ui

import android.app.Activity
import app.ui3.PermissionHelper

/**
 * Next step when a promotion needs location and it is not on: the location permission request,
 * as in geofence.ConsentHelper.LoginNavigator for the legacy home.
 */
object LoginNavigator {
    fun navigate(activity: Activity) {
        PermissionHelper(activity).requestLocationPermission()
    }
}
