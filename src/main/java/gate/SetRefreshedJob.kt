/*
 * Marks the gate cache as no longer refreshing and stores the current time as its timestamp.
 */
package gate

import app.data.repository.UpdateGatesCacheAction as RefreshState
import smrt.media.wink.utils.scheduler.WINKGateViewModel

class SetRefreshedJob(
    private val viewModel: WINKGateViewModel,
) {
    suspend fun run() {
        viewModel.repository.store.updateData(RefreshState(false, System.currentTimeMillis()))
    }
}
