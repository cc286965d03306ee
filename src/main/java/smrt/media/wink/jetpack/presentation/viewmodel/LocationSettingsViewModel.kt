/*
 * Tracks a one-time location-settings check as a two-flag state held in a StateFlow. startChecking
 * marks the check as started only once, and every reset-style method returns the state to its
 * default. The companion holds a single shared request for one high-accuracy location fix.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LocationSettingsViewModel(

) : ViewModel() {
    data class CheckingState(
        val hasStarted: Boolean = false,
        val isRequesting: Boolean = false,
    ) {
        // Under the names the settings composables read: a check was asked for, and it is running.
        val permissionRequested get() = hasStarted
        val requestSettingsGranted get() = isRequesting
    }

    private val checkingState = MutableStateFlow(CheckingState())
    val checkingStateFlow: StateFlow<CheckingState> = checkingState.asStateFlow()
    /**
     * These are the same flow objects as checkingState and checkingStateFlow. Writing through
     * mutableSettingsPermissionStateFlow skips the guard in startChecking.
     */
    val mutableSettingsPermissionStateFlow = checkingState
    val settingsPermissionStateFlow = checkingStateFlow

    fun reset() {
        // Equals CheckingState(), so if the state is already the default, the StateFlow emits
        // nothing.
        this.checkingState.value = CheckingState(
            hasStarted = false,
            isRequesting = false
        )
    }

    fun startChecking() {
        // update applies the change atomically. Once hasStarted is true, the state is kept as it
        // is, so repeated calls, including the aliases below, do nothing. A first call also sets
        // isRequesting to false.
        this.checkingState.update {
            if (!it.hasStarted) CheckingState(hasStarted = true) else it
        }
    }

    fun checkLocationSettings() = startChecking()

    fun requestLocationSettings() = startChecking()

    fun resetSettingsRequest() = reset()

    fun resetPermissionsRequest() = reset()

    fun cancelLocationRequest() = reset()

    private val isLocationRequested = mutableStateOf(false)

    companion object {
        // Built once with the companion and shared by every instance. Zero intervals and a single
        // update ask for one fix as soon as possible.
        val locationRequest = LocationRequest.create().apply {
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setInterval(0)
            setFastestInterval(0)
            setNumUpdates(1)
        }
    }
}
