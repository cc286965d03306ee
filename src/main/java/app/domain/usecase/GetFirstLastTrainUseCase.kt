package app.domain.usecase

import app.api.FlowResult
import app.repository.EntityDaoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * First and last trains of a station from the Vital API, as a cold flow: Loading, then one Success
 * or Failure (the body is invokeSuspend in GetFirstLastTrainInvokeSuspend.kt).
 */
class GetFirstLastTrainUseCase(val trainRepository: EntityDaoHolder) {
    operator fun invoke(stationId: String): Flow<FlowResult<Any>> = flow {
        invokeSuspend(this@GetFirstLastTrainUseCase, stationId)
    }
}
