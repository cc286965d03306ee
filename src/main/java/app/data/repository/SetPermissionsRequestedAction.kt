/*
 * As a suspend transform it discards whatever history it receives, so the result never depends on
 * the current stored value.
 */
package app.data.repository

import smrt.media.wink.PermissionRequestsHistory

/**
 * Replaces the stored permission-request history with [newValue].
 */
class SetPermissionsRequestedAction(private val newValue: PermissionRequestsHistory) :
    suspend (PermissionRequestsHistory) -> PermissionRequestsHistory {
    override suspend fun invoke(history: PermissionRequestsHistory): PermissionRequestsHistory = newValue
}
