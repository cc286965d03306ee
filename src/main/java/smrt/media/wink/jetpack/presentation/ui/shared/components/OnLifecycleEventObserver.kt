/*
 * Forwards lifecycle events to a handler that it reads from Compose State on every event. The
 * observer therefore always calls the latest handler without being registered again.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnLifecycleEventObserver(
    private val handler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        handler.value.invoke(source, event)
    }
}
