/*
 * Marks the gate cache as needing a refresh, with a null timestamp, through the repository store.
 */
package gate

import app.data.repository.UpdateGatesCacheAction as RefreshState
import smrt.media.wink.utils.scheduler.WINKGateViewModel

class SetToRefreshJob(
    private val viewModel: WINKGateViewModel,
) {
    suspend fun run() {
        viewModel.repository.store.updateData(RefreshState(true, null))
    }
}
