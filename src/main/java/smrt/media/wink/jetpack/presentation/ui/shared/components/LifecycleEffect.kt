/*
 * Forwards each lifecycle event of the current LifecycleOwner to a callback for as long as the
 * calling composable stays in composition.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    // Updated state lets a recomposition swap in a new lambda without re-registering the observer.
    val eventHandler = rememberUpdatedState(onEvent)
    val owner = rememberUpdatedState(LocalLifecycleOwner.current)
    val lifecycleOwner = owner.value
    // Keyed on the owner, so a new LocalLifecycleOwner disposes the old observer and registers on
    // the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = owner.value.lifecycle
        val observer = LifecycleEventObserver { source, event ->
            eventHandler.value(source, event)
        }
        // A new observer is first brought up to the current state, so a resumed owner delivers
        // ON_CREATE, ON_START and ON_RESUME at once.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
