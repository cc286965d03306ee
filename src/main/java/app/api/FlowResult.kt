/*
 * These are the states a request flow emits: Success carries a body, Failure a message with an
 * optional body and code, and Loading carries nothing.
 */
package app.api

sealed class FlowResult<T>(val data: T?, val message: String?, val exception: Exception?, val code: Int?, val isLoading: Boolean) {
    class Success<T>(data: T?) : FlowResult<T>(data, null, null, null, false)
    class Failure<T>(data: T? = null, message: String, code: Int? = null, isLoading: Boolean = false) : FlowResult<T>(data, message, null, code, isLoading)
    class Loading<T> : FlowResult<T>(null, null, null, null, false)
}
