package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import app.data.repository.PermissionType

class PermissionDialogsViewModel : ViewModel() {
    /**
     * Keeps permission types in the order first added and ignores a type added twice.
     */
    val pendingPermissions = LinkedHashSet<PermissionType>()

    val dialogEvents = SnapshotStateList<PermissionType>()

    val isDialogShown = mutableStateOf(false)
}
