/*
 * Describes the post-notifications permission as a PermissionType. It maps to the
 * POST_NOTIFICATIONS manifest string, uses the shared default rationale text, and reads and writes
 * the isPostNotificationRequested flag in a PermissionRequestsHistory record.
 */
package app.data.repository

import android.Manifest
import androidx.annotation.StringRes
import smrt.media.wink.PermissionRequestsHistory
import smrt.media.wink.R

data object NotificationPermissionType: PermissionType {
    override val name: String = "post notifications"

    override val manifestName: String = Manifest.permission.POST_NOTIFICATIONS

    @StringRes
    override val rationaleResId: Int = R.string.default_permission_rationale_text

    /**
     * rationaleResId is the default rationale string, so this yields true.
     */
    override val hasDefaultRationale: Boolean
        get() = with(PermissionType.Defaults) {
            usesDefaultRationale
        }

    /**
     * Builds and returns a new record; the record passed in is left as it was.
     */
    override val flagSetter: (PermissionRequestsHistory, Boolean) -> PermissionRequestsHistory =
        { it, value ->
            it
                .toBuilder()
                .setIsPostNotificationRequested(value)
                .build()
        }

    override val flagReader: (PermissionRequestsHistory) -> Boolean
        get() = {
            it.isPostNotificationRequested
        }
}
