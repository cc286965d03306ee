package gate

import cache.RefreshState
import smrt.media.wink.utils.scheduler.WINKGateViewModel

class SetToRefreshJob(
    private val viewModel: WINKGateViewModel,
) {
    suspend fun run() {
        // Flags a refresh as pending; no time is recorded until it finishes.
        viewModel.repository.store.save(RefreshState(true, null, null))
    }
}
