/*
 * Keeps a select-style state in one volatile field that changes only through compare-and-set.
 * resumeState adds each clause object to the state and returns an integer code for the outcome. c
 * and invoke move the state to h2_2.M unless it already holds h2_2.L.
 */
package sync

import androidx.compose.ui.platform.h2_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import pu.g_2
import pu.i_2
import pu.o2_2
import uu.t_2

/**
 * Select state holder whose state is advanced with lock-free compare-and-set updates.
 */
class StateMachineContinuation<R>() : g_2(), SelectInstance<R>, o2_2 {

    /**
     * The updater finds the field by the string "state", so renaming that field makes
     * initialization fail.
     */
    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            StateMachineContinuation::class.java,
            Any::class.java,
            "state"
        )
    }

    /**
     * AtomicReferenceFieldUpdater requires this field to be volatile.
     */
    @Volatile
    private var state: Any? = null

    override val context: CoroutineContext?
        get() = null

    override fun b(handle: t_2<*>, index: Int) {
    }

    override fun trySelect(clauseObject: Any?, result: Any?): Boolean {
        return when (resumeState(clauseObject)) {
            0 -> true
            else -> false
        }
    }

    override fun c(cause: Throwable?) {
        // Loops until the state already holds h2_2.L or a CAS installs h2_2.M; the cause is
        // ignored.
        while (true) {
            val old = state
            if (old === h2_2.L) {
                return
            }
            if (casOrRetry(old, h2_2.M)) {
                return
            }
        }
    }

    override fun invoke(p1: Throwable?) {
        c(p1)
    }

    /**
     * Returns 3 for h2_2.L or a Cancelled state, 2 for h2_2.M, and 1 after clauseObject is added;
     * a lost CAS rereads the state and retries.
     */
    fun resumeState(clauseObject: Any?): Int {
        while (true) {
            val it = this.state
            if (!(it is i_2)) {
                if (it == h2_2.L || it is StateMachineContinuation<*>.Cancelled) {
                    return 3
                } else {
                    if (it == h2_2.M) {
                        return 2
                    }

                    if (it == h2_2.K) {
                        // From h2_2.K, whatever k4_2.u returns for clauseObject becomes the new
                        // state.
                        val newList = k4_2.u(clauseObject)
                        if (casOrRetry(it, newList))
                            return 1
                        else
                            continue
                    }

                    if (it !is List<*>) {
                        error("Unexpected state: $it")
                    }

                    // Builds a new list so the CAS compares against the untouched old one; [a]
                    // plus b gives [a, b].
                    val newList = it + clauseObject

                    if (casOrRetry(it, newList))
                        return 1
                    else
                        continue
                }
            }
        }
    }

    // Repeats the CAS while the state still holds [expect]; false once another update replaced it.
    private fun casOrRetry(expect: Any?, update: Any?): Boolean {
        do {
            if (STATE_UPDATER.compareAndSet(this, expect, update)) return true
        } while (STATE_UPDATER.get(this) === expect)
        return false
    }

    inner class Cancelled
}
