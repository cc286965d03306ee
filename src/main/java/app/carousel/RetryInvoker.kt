/*
 * Wraps a no-argument callback as a function object that just calls it when invoked.
 */
package app.carousel

class RetryInvoker(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
