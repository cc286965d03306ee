package app.gesture

import app.api.FlowResult
import app.api.dispatchWithRetry
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * The app part of an R8-merged class: the retrying request flow. The library members merged into it
 * are kept in ProfileCallbackInternals.kt, out of the build.
 */
class ProfileCallback {
    companion object {
        @JvmStatic
        fun <T> retryFlow(
            request: suspend () -> Response<T>,
            requestName: String,
            isSuccessResponse: (Response<T>) -> Boolean,
            retryCount: Int,
        ): Flow<FlowResult<T>> {
            // A negative count throws at once, before any flow is created.
            if (retryCount < 0) {
                throw IllegalArgumentException("retryCount has to be >=0")
            }
            // A blank requestName is replaced by "a request" in the error message.
            val errorMessage = "Error when dispatching " + if (requestName.isBlank()) "a request" else requestName
            return dispatchWithRetry(request, retryCount, isSuccessResponse, errorMessage)
        }
    }
}
