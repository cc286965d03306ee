/*
 * Runs a Retrofit call as a flow. It emits Loading, makes the request on the IO dispatcher and
 * retries HTTP and network failures with doubling delays. It then emits Success or Failure
 * according to the caller's check. An exception still left after retrying becomes one Failure
 * carrying the given message.
 */
package app.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import java.io.IOException
import java.net.UnknownHostException
import kotlin.math.pow
import kotlin.math.roundToInt
import retrofit2.HttpException
import retrofit2.Response

fun <T> dispatchWithRetry(
    request: suspend () -> Response<T>,
    totalAttempt: Int,
    checkIsSuccess: ((data: Response<T>) -> Boolean),
    errorMessage: String,
): Flow<FlowResult<T>> {
    // Declared outside the flow builder, so the back-off count carries over if the returned flow
    // is collected again.
    var currentAttempt: Int? = null
    var delayInMs: Int? = null
    return flow {
        emit(FlowResult.Loading<T>())
        flow {
            emit(request())
        }.flowOn(Dispatchers.IO).retryWhen { cause, attempt ->
            // Exponential back-off: 2^n times 500 ms before each retry
            val nextAttempt = currentAttempt?.plus(1) ?: 0
            currentAttempt = nextAttempt
            // Successive retries wait 500, 1000, then 2000 ms.
            val nextDelay = 2.0.pow(nextAttempt).roundToInt() * 500
            delayInMs = nextDelay
            delay(nextDelay.toLong())
            // attempt starts at zero, so totalAttempt 3 allows three retries and four requests in
            // all.
            if (attempt < totalAttempt) {
                if (cause is HttpException || cause is UnknownHostException || cause is IOException) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }.collect { response ->
            if (checkIsSuccess(response)) {
                emit(FlowResult.Success(response.body()))
            } else {
                emit(FlowResult.Failure(data = response.body(), message = response.raw().message))
            }
        }
    }.catch {
        // Also catches exceptions thrown by checkIsSuccess, because the collect block is upstream
        // of this operator.
        emit(FlowResult.Failure(message = errorMessage))
    }
}
