/*
 * Defines what each permission type supplies: a display name, its manifest string, a rationale
 * string resource, and functions that set and read that permission's requested flag in
 * PermissionRequestsHistory. Factory.fromManifest maps a manifest string to the matching
 * singleton. Defaults decides whether a type uses the shared default rationale.
 */
package app.data.repository

import android.Manifest
import androidx.annotation.StringRes
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

interface PermissionType {
    val name: String

    val manifestName: String

    @get:StringRes
    val rationaleResId: Int

    /**
     * True when rationaleResId equals the default rationale string.
     */
    val hasDefaultRationale: Boolean
        get() = with(Defaults) { usesDefaultRationale }

    /**
     * Takes a record and the new flag value and returns the record with that flag set.
     */
    val flagSetter: (PermissionRequestsHistory, Boolean) -> PermissionRequestsHistory

    val flagReader: (PermissionRequestsHistory) -> Boolean

    companion object {
        fun fromManifest(manifestStr: String) = Factory.fromManifest(manifestStr)
    }

    object Factory {
        /**
         * A manifest string not listed here throws IllegalArgumentException instead of falling
         * back, so a READ_CONTACTS string fails.
         */
        fun fromManifest(manifestStr: String): PermissionType =
            when (manifestStr) {
                Manifest.permission.ACCESS_FINE_LOCATION -> PreciseLocationPermission
                Manifest.permission.ACCESS_COARSE_LOCATION -> ApproximateLocationPermission
                Manifest.permission.INTERNET -> InternetPermission
                Manifest.permission.CAMERA -> CameraPermission
                Manifest.permission.POST_NOTIFICATIONS -> NotificationPermissionType
                Manifest.permission.FOREGROUND_SERVICE -> ForegroundServicePermission
                else -> throw IllegalArgumentException(
                    "'$manifestStr' is not yet defined as part of type in PermissionTypeFactory. " +
                            "Please define it in PermissionTypeProvider.Factory.fromManifest() method"
                )
            }
    }

    object Defaults {
        /**
         * Declared inside an object, so this extension is reachable only in a with(Defaults) scope
         * or after an import.
         */
        val PermissionType.usesDefaultRationale
            get() = rationaleResId == R.string.default_permission_rationale_text
    }
}
