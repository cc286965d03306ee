/*
 * Holds state for the permission dialogs: the permissions already seen in insertion order, a
 * Compose-observable queue of dialogs to show, and a visibility flag.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import app.data.repository.PermissionType

class PermissionDialogsViewModel : ViewModel() {
    val visitedPermissions = LinkedHashSet<PermissionType>()

    val dialogQueue = SnapshotStateList<PermissionType>()

    val isDialogVisible = mutableStateOf(false)
}
