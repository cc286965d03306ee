/*
 * Runs a block while holding a mutator mutex. It registers a mutator for the calling job at the
 * given priority, locks the mutex and runs the block. Afterwards it clears its mutator and
 * unlocks.
 */
package ui.foundation

import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

suspend fun <R> mutateCoroutine(
    mutatorMutex: MutatorMutex,
    priority: MutatePriority,
    block: suspend () -> R
): R {
    // This throws if the calling coroutine has no Job.
    val job = coroutineContext.get(Job.Key)!!
    val mutator = MutatorMutex.Mutator(priority, job)
    // The mutator is registered before waiting for the lock.
    mutatorMutex.tryMutateOrCancel(mutator)
    val mutex = mutatorMutex.mutex
    mutex.lock(null)
    val currentMutator = mutatorMutex.currentMutator
    try {
        return block()
    } finally {
        // Clear the current mutator unless another one has already replaced it.
        while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() == mutator) {
        }
        // The mutex is unlocked only after the mutator is cleared.
        mutex.unlock(null)
    }
}
