/*
 * Turns one directions request into a cold flow: every collection emits Loading, runs the request,
 * then emits Success carrying the response body or Failure carrying the HTTP status message. The
 * data is typed as Any, so collectors must cast it themselves.
 */
package app.domain.usecase

import app.api.FlowResult
import app.repository.GooglePlacesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

fun googleDirectionsSuspend(
    dataSource: GooglePlacesRepository,
    origin: String,
    destination: String
): Flow<FlowResult<Any>> {
    return flow {
        try {
            emit(FlowResult.Loading())
            // Only the call moves to the IO dispatcher; emit stays outside withContext because
            // Flow rejects emissions made from another context.
            val result = withContext(Dispatchers.IO) {
                dataSource.directions(origin, destination)
            }
            if (result.isSuccessful) {
                emit(
                    FlowResult.Success(
                        data = result.body()!!
                    )
                )
            } else {
                emit(
                    FlowResult.Failure(
                        message = result.message()
                    )
                )
            }
        } catch (e: HttpException) {
            emit(FlowResult.Failure(message = e.message()))
        }
    }
}
