package smrt.media.wink.jetpack.presentation.viewmodel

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

    /**
     * Starts with no dialog shown and no sign-out in progress.
     */
    private val signOutState = MutableStateFlow(SignOutDialogState(false, false, false))

    val signOutStateFlow: StateFlow<SignOutDialogState> = signOutState.asStateFlow()

    /**
     * Until the balance flow first emits, collectors see a default WinkBalanceState. With no
     * timeout given, the upstream stops as soon as the last subscriber leaves.
     */
    val uiState =
        BalanceStateFlow(balanceCacheRepository.winkBalanceDataStore.data, balanceCacheRepository)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                WinkBalanceCacheRepository.WinkBalanceState(),
            )
    val balanceState = uiState
}
