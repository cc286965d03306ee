/*
 * Runs a refresh block, then clears the error and refreshing flags on success.
 */
package gate

import java.io.IOException
import smrt.media.wink.utils.scheduler.WINKGateViewModel

class RefreshDataFromRepositoryJob(
    private val block: suspend () -> Unit,
    private val viewModel: WINKGateViewModel,
) {
    suspend fun run() {
        try {
            block()

            viewModel.showError.value = false
            viewModel.isRefreshing.value = false
        } catch (e: IOException) {
            // On `IOException`, cached gates stay visible and the error is shown only when none
            // exist. Other exceptions propagate and leave `isRefreshing` set.
            if (viewModel.gates.value.isNullOrEmpty()) {
                viewModel.showError.value = true
            }
            viewModel.isRefreshing.value = false
        }
    }
}
