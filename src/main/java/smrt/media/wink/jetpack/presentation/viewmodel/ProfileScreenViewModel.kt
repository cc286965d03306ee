/*
 * Drives the profile screen's sign-out dialogs and exposes the cached balance. The calls are meant
 * to run in order. confirmSignOut opens the confirmation, executeSignOut closes it and shows
 * loading while the sign-out coroutine runs, and concludeSignOut resets every dialog flag once the
 * user dismisses.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.BalanceStateFlow
import app.data.repository.WinkBalanceCacheRepository
import app.domain.usecase.ProfileSessionUseCase as SignOutUseCase
import app.repository.MixpanelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.search.ConfirmSignOutCoroutine
import app.search.ExecuteSignOutCoroutine
import base.BaseActivity

class ProfileScreenViewModel(
    val signOutUseCase: SignOutUseCase,
    balanceCacheRepository: WinkBalanceCacheRepository,
    val mixpanelRepository: MixpanelRepository,
) : ViewModel() {
    data class SignOutDialogState(
        val showConfirmationDialog: Boolean = false,
        val showErrorDialog: Boolean = false,
        val loading: Boolean = false,
    )

    private val signOutState = MutableStateFlow(SignOutDialogState(false, false, false))

    val signOutStateFlow: StateFlow<SignOutDialogState> = signOutState.asStateFlow()

    /**
     * Collects the balance only while something subscribes, and shows a default WinkBalanceState
     * until the first value arrives.
     */
    val balanceState =
        BalanceStateFlow(balanceCacheRepository.winkBalanceDataStore.data, balanceCacheRepository)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                WinkBalanceCacheRepository.WinkBalanceState(),
            )
    val uiState = MutableStateFlow(SignOutUiState())
    data class SignOutUiState(val isSignedIn: Boolean = true, val isLoading: Boolean = false, val isFailed: Boolean = false)

    /** The sign-out button: asks for confirmation and records the click. */
    fun confirmSignOut() {
        signOutState.update { it.copy(showConfirmationDialog = true) }
        /**
         * The dialog flag is set before the launch, so the dialog shows even while the coroutine
         * is still pending.
         */
        viewModelScope.launch { ConfirmSignOutCoroutine(this@ProfileScreenViewModel)() }
    }

    /** The user confirmed: the session ends, then [onSignedOut] runs. */
    fun executeSignOut(activity: AppCompatActivity?, onSignedOut: () -> Unit) {
        // A null or non-BaseActivity argument returns at once, which leaves the confirmation
        // dialog open and loading off.
        val baseActivity = activity as? BaseActivity ?: return
        signOutState.update { it.copy(showConfirmationDialog = false, loading = true) }
        viewModelScope.launch {
            ExecuteSignOutCoroutine(this@ProfileScreenViewModel, baseActivity, onSignedOut)()
            // Runs once the sign-out call returns. The error dialog shows only if uiState reports
            // failure at that moment.
            signOutState.update { it.copy(loading = false, showErrorDialog = uiState.value.isFailed) }
        }
    }

    /** A sign-out dialog was dismissed. */
    fun concludeSignOut() {
        // Resets every flag to false, which closes both dialogs and clears loading.
        signOutState.update { SignOutDialogState() }
    }
}
