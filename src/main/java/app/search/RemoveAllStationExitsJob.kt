/*
 * Casts the remove-all continuation, built from the view model's repository, to a suspend
 * CoroutineScope receiver. It runs it with the withContext scope, so run returns once the removal
 * has finished.
 */
package app.search

import app.repository.LocalityMapStationExitsRemoveAllContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Removes all stored station exits on the IO dispatcher.
 */
class RemoveAllStationExitsJob(
    private val viewModel: LocalityMapViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            (LocalityMapStationExitsRemoveAllContinuation(viewModel.repository, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
