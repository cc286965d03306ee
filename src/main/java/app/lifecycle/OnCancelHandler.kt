/*
 * Wraps a Cancellable as a one-argument callback that cancels it whatever cause, null included, it
 * receives.
 */
package app.lifecycle

import app.tasks.Cancellable
import kotlin.jvm.internal.Lambda

class OnCancelHandler(val onCancel: Cancellable) : Lambda<Unit>(1),
    Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        onCancel.cancel()
    }
}
