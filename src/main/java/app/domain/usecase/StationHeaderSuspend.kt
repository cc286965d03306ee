/*
 * Loads a station header by id as a cold flow: Loading first, then the request on the IO
 * dispatcher, then Success or Failure with the HTTP status message.
 */
package app.domain.usecase

import app.api.FlowResult
import app.repository.EntityDaoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import smrt.media.wink.jetpack.domain.item.StationHeaderItem

fun stationHeaderSuspend(
    dataSource: EntityDaoHolder,
    stationId: String,
): Flow<FlowResult<Any>> {
    return flow {
        try {
            emit(FlowResult.Loading())
            val result = withContext(Dispatchers.IO) {
                dataSource.stationHeader(stationId = stationId)
            }
            if (result.isSuccessful) {
                val body = result.body()!!
                // The body's data, errors and more fields are passed into a StationHeaderItem, so
                // collectors receive that item rather than the raw response, typed only as Any.
                emit(FlowResult.Success(
                    data = StationHeaderItem(
                        body.data, body.errors, body.more
                    )
                ))
            } else {
                emit(FlowResult.Failure(
                    message = result.message()
                ))
            }
        } catch (e: HttpException) {
            emit(FlowResult.Failure(message = e.message()))
        }
    }
}
