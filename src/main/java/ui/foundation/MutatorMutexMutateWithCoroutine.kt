/*
 * Works like mutateCoroutine, but runs the block with the argument as its receiver. It registers a
 * prioritized mutator for the calling job, holds the mutex while the block runs, then clears the
 * mutator and unlocks.
 */
package ui.foundation

import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

suspend fun <T, R> mutateWithCoroutine(
    mutatorMutex: MutatorMutex,
    priority: MutatePriority,
    argument: T,
    block: suspend T.() -> R
): R {
    // This throws if the calling coroutine has no Job.
    val job = coroutineContext.get(Job.Key)!!
    val mutator = MutatorMutex.Mutator(priority, job)
    mutatorMutex.tryMutateOrCancel(mutator)
    val mutex = mutatorMutex.mutex
    mutex.lock(null)
    val currentMutator = mutatorMutex.currentMutator
    try {
        // The argument becomes the block's receiver.
        return block.invoke(argument)
    } finally {
        // Clear the current mutator unless another one has already replaced it.
        while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() == mutator) {
        }
        // The mutex is unlocked only after the mutator is cleared.
        mutex.unlock(null)
    }
}
