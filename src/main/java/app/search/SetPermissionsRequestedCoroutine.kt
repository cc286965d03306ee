/*
 * Marks each given manifest permission as requested in the permission history and persists the
 * result.
 */
package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.PermissionsViewModel
import app.data.repository.PermissionType
import app.data.repository.SetPermissionsRequestedAction

class SetPermissionsRequestedCoroutine(
    private val model: PermissionsViewModel,
    private val permissions: List<String>
) {

    suspend operator fun invoke() {
        // The builder copies the current history, and each flag setter returns a history with that
        // permission set to true.
        var history = model.historyFlow.value.toBuilder().build()

        for (permission in permissions) {
            history =
                PermissionType.fromManifest(permission).flagSetter.invoke(history, true)
        }

        // A single write after the loop stores all the flags together.
        model.permissionRequestsHistoryStore.dataStore.updateData(
            SetPermissionsRequestedAction(newValue = history)
        )
    }
}
