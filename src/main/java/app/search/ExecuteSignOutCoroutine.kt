/*
 * Runs sign-out as a flow and maps each emitted result onto the profile screen's UI state.
 * SignOutCoroutine is handed the flow collector to emit into, and invoke suspends until that flow
 * completes.
 */
package app.search

import app.domain.usecase.SignOutCoroutine
import app.api.FlowResult
import smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel
import base.BaseActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

class ExecuteSignOutCoroutine(
    private val viewModel: ProfileScreenViewModel,
    private val activity: BaseActivity,
    private val onSignedOut: () -> Unit
) {

    suspend operator fun invoke() = flow {
        SignOutCoroutine(activity, viewModel.signOutUseCase)(this)
    }.collect {
        when (it) {
            is FlowResult.Loading -> {
                // Loading already marks the user as signed out, before the outcome is known.
                viewModel.uiState.update { state ->
                    state.copy(
                        isSignedIn = false,
                        isLoading = true
                    )
                }
            }

            is FlowResult.Success -> {
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = false
                    )
                }
                // The callback fires only on success, after loading has been cleared.
                onSignedOut()
            }

            is FlowResult.Failure -> {
                // isSignedIn is not restored here, so if Loading came first it stays false.
                viewModel.uiState.update { state ->
                    state.copy(
                        isFailed = true,
                        isLoading = false
                    )
                }
            }
        }
    }
}
