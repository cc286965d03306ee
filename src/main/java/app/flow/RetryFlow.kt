package app.flow

import app.api.FlowResult
import app.gesture.ProfileCallback
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/*
 * ProfileCallback.retryFlow under the two shapes its callers here use: a plain function with named
 * arguments, and an extension on the request block.
 */
fun <T> retryFlow(
    block: suspend () -> Response<T>,
    tag: String,
    promotion: (Response<T>) -> Boolean,
    retryCount: Int,
): Flow<FlowResult<T>> = ProfileCallback.retryFlow(block, tag, promotion, retryCount)

@JvmName("retryFlowOnBlock")
fun <T> (suspend () -> Response<T>).retryFlow(
    requestName: String,
    isSuccessResponse: (Response<T>) -> Boolean,
    retryCount: Int,
): Flow<FlowResult<T>> = ProfileCallback.retryFlow(this, requestName, isSuccessResponse, retryCount)
