/*
 * Works out a status for each runtime permission from the system grant, the rationale flag and a
 * stored record of past requests. An init collector copies the DataStore history into
 * historyState, and checkPermissions reads it from there. setPermissionsRequestedAsync writes to
 * that store, so a later check can tell a first ask from a blocked permission. The results go into
 * an observable map that the query helpers read.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.PermissionRequestsHistoryStore
import app.data.repository.PermissionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import smrt.media.wink.PermissionRequestsHistory
import extensions.findActivity

class PermissionsViewModel(
    private val repository: PermissionRequestsHistoryStore,
) : ViewModel() {
    /**
     * Starts as the default history and is replaced each time the DataStore emits.
     */
    private val historyState = MutableStateFlow(PermissionRequestsHistory.getDefaultInstance())
    val historyFlow get() = historyState
    val permissionRequestsHistoryStore get() = repository

    /**
     * This is a snapshot map, so Compose readers recompose on every status change, while
     * getPermissionStates hands out a plain copy.
     */
    private val permissionMap = SnapshotStateMap<String, PermissionStatus>()
    val permissionStatuses: Map<String, PermissionStatus> = permissionMap

    init {
        // Mirror the stored request history into the state flow.
        viewModelScope.launch {
            repository.dataStore.data.collectLatest { history ->
                historyState.value = history
            }
        }
    }

    enum class PermissionStatus {
        UNKNOWN,
        ASK,
        DENIED,
        DISABLED,
        GRANTED,
        ;

        /**
         * This is true only when at least one entry holds this status, so an empty map gives
         * false.
         */
        fun isIn(map: Map<String, PermissionStatus>): Boolean =
            map.values.any { it == this } && map.isNotEmpty()

        /**
         * Maps the manifest keys that carry this status to PermissionType values. For example,
         * with DENIED, {CAMERA: DENIED, MIC: GRANTED} yields only the camera type.
         */
        fun filterPermissions(map: Map<String, PermissionStatus>): List<PermissionType> =
            (map.filterValues { it == this }.keys).toList().map { PermissionType.Factory.fromManifest(it) }
    }

    fun getPermissionStates(): Map<String, PermissionStatus> = permissionMap.toMap()

    fun getPermissionsMap() = getPermissionStates()

    fun arePermissionsGranted() = allGranted()

    fun hasLocationPermission() =
        permissionMap[android.Manifest.permission.ACCESS_FINE_LOCATION] == PermissionStatus.GRANTED ||
            permissionMap[android.Manifest.permission.ACCESS_COARSE_LOCATION] == PermissionStatus.GRANTED

    fun setPermissionRequested(permission: String, status: PermissionStatus) = updatePermissionState(permission, status)

    fun getInitialPermissionsMapValues(context: Context, permissions: List<String>) = checkPermissions(context, permissions)

    /**
     * Stores that these permissions have been asked for once, which tells ASK from DISABLED later.
     */
    suspend fun setPermissionsRequestedAsync(permissions: List<String>) {
        // updateData transforms the stored history and persists the result. The fold passes the
        // history through flagSetter once per permission, and an empty list leaves it unchanged.
        repository.dataStore.updateData { history ->
            permissions.fold(history) { h, permission -> PermissionType.Factory.fromManifest(permission).flagSetter(h, true) }
        }
    }

    fun allGranted(): Boolean {
        val map = getPermissionStates()
        // An empty map counts as not granted, so nothing passes before any status has been
        // checked. For example, {CAMERA: GRANTED, LOCATION: ASK} gives false.
        return map.isNotEmpty() && map.values.all { it == PermissionStatus.GRANTED }
    }

    fun updatePermissionState(
        permission: String,
        status: PermissionStatus,
    ) {
        permissionMap[permission] = status
    }

    /**
     * Checks state of given list of permissions and updates their statuses in the underlying map.
     *
     * @param context The current [Context]
     * @param permissions The list of [android.Manifest.permission] strings
     */
    fun checkPermissions(
        context: Context,
        permissions: List<String>,
    ) {
        for (manifestPermission in permissions) {
            val key = PermissionType.Factory.fromManifest(manifestPermission)
            // Reads whatever history the init collector has copied so far, which is the default
            // instance before the first emission.
            val state = historyState.value
            val requested = key.flagReader(state)

            val askPending = !requested
            // The rationale check below needs an Activity, so the context must resolve to one.
            val activity: Activity = context.findActivity()
            val isGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    manifestPermission,
                ) == PackageManager.PERMISSION_GRANTED

            // Order matters here. A grant wins first, then a rationale, meaning denied before but
            // still askable, then a permission never requested becomes ASK. One requested before
            // with no rationale falls through to DISABLED.
            if (isGranted) {
                updatePermissionState(manifestPermission, PermissionStatus.GRANTED)
            } else if (activity.shouldShowRequestPermissionRationale(manifestPermission)) {
                updatePermissionState(manifestPermission, PermissionStatus.DENIED)
            } else if (askPending) {
                updatePermissionState(manifestPermission, PermissionStatus.ASK)
            } else {
                updatePermissionState(manifestPermission, PermissionStatus.DISABLED)
            }
        }
    }
}
