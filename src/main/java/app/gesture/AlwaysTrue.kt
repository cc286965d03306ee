/*
 * Supplies one shared predicate over w3.w values that accepts every input.
 */
package app.gesture

import w3.w

public class AlwaysTrue : (w) -> Boolean {
    public companion object {
        @JvmField
        val ALWAYS_TRUE: AlwaysTrue = AlwaysTrue();
    }

    override fun invoke(w: w3.w): Boolean {
        return true;
    }
}
