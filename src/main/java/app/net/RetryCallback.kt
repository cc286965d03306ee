package app.net

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a rewards-screen callback: a response goes straight to the delegate; the first failure of a call
 * that was not yet retried sends a fresh copy of the call once more, and a second failure reaches the
 * delegate. Callers pass retried = false for the first try.
 */
class RetryCallback<T>(
    private val retried: Boolean,
    private val call: Call<T>,
    private val delegate: Callback<T>
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        delegate.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!retried && !call.isCanceled) {
            val again = this.call.clone()
            again.enqueue(RetryCallback(true, again, delegate))
        } else {
            delegate.onFailure(call, t)
        }
    }
}
