/*
 * Streams a first/last train query into a flow: Loading first, then Success with the response body
 * or Failure with the response message. The request runs on the IO dispatcher, and a thrown
 * HttpException also becomes Failure.
 */
package app.domain.usecase

import app.api.FlowResult
import app.repository.FirstLastTrainSuspend
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException

public suspend fun FlowCollector<FlowResult<Any>>.invokeSuspend(repository: GetFirstLastTrainUseCase, trainQuery: String) {
  try {
    emit(FlowResult.Loading())
    val response = withContext(Dispatchers.IO) { FirstLastTrainSuspend(repository.trainRepository, trainQuery)() }
    if (response.isSuccessful) {
      emit(FlowResult.Success(response.body()!!))
    } else {
      emit(FlowResult.Failure(message = response.message()))
    }
  } catch (ex: HttpException) {
    emit(FlowResult.Failure(message = ex.message()))
  }
}
