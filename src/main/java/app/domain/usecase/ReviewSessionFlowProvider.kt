package app.domain.usecase

import data.PlaySourceProviderContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import ui.BaseActivity

class ReviewSessionFlowProvider(
    val source: PlaySourceProviderContract
) {
    fun flowFrom(
        fromActivity: BaseActivity
    ): Flow<Boolean> = flow {
        // While data saver is on this emits false without subscribing to isReview; each change of
        // the setting cancels the previous inner flow.
        emitAll(
            source.isDataSaverTurnOn(fromActivity)
                .flatMapLatest { isDataSaverOn ->
                    if (isDataSaverOn) {
                        flowOf(false)
                    } else {
                        source.isReview(fromActivity)
                    }
                }
        )
    }
}
