package app.datastore

import androidx.datastore.core.CorruptionException
import smrt.media.wink.PermissionRequestsHistory

/**
 * Replaces an unreadable PermissionRequestsHistory file with the default message. Stateless, so one shared instance
 * serves every caller.
 */
class PermissionRequestsHistoryCorruptionFallback : (CorruptionException) -> PermissionRequestsHistory {

    override fun invoke(exception: CorruptionException): PermissionRequestsHistory = PermissionRequestsHistory.getDefaultInstance()

    companion object {
        @JvmField
        val INSTANCE = PermissionRequestsHistoryCorruptionFallback()
    }
}
