package app.gesture

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import pointer.PointerInputHost
import pointer.PointerPass
import pointer.PointerScope
import shared.Jobs

/**
 * Runs [block] for one gesture after another while the calling coroutine is active,
 * waiting for all pointers to be released after each gesture.
 */
public suspend fun awaitEachGesture(
    inputHost: PointerInputHost,
    block: suspend PointerScope.() -> kotlin.Unit
) {
    val currentContext = coroutineContext
    inputHost.awaitPointerScope { scope ->
        while (Jobs.isActive(currentContext)) {
            try {
                block.invoke(scope)
                awaitAllPointersUp(scope)
            } catch (pointerInputChangeEventProducerRemoved: CancellationException) {
                if (!Jobs.isActive(currentContext)) {
                    throw pointerInputChangeEventProducerRemoved
                }
                awaitAllPointersUp(scope)
            }
        }
    }
}

/** Suspends until no pointer of the current event is pressed any more. */
public suspend fun awaitAllPointersUp(scope: PointerScope) {
    // Returns at once when nothing is pressed, since no further event may arrive.
    if (scope.currentEvent().changes.none { it.pressed }) {
        return
    }
    do {
        val event = scope.awaitEvent(PointerPass.Final)
    } while (event.changes.any { it.pressed })
}
