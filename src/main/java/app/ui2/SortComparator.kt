/*
 * Orders objects in one of two ways, chosen by an integer code. Code 0 sorts three fields, a, then
 * c, then d, in descending order. Any other code passes the work to RankedItem.compareWith, and it
 * returns 0 when CrashGuard reports crashing or the comparison throws.
 */
package app.ui2

import app.analytics.AnalyticsConfig
import app.core.CrashGuard
import app.ranking.RankedItem
import java.util.Comparator

class SortComparator(
    val type: Int,
) : Comparator<Any> {
    override fun compare(first: Any?, second: Any?): Int =
        when (type) {
            0 ->
                run {
                    val initialDelay = first as androidx.media3.ui.e_2.b_2
                    val repeatIntervalMs = second as androidx.media3.ui.e_2.b_2
                    // The second value is compared against the first, which reverses the order so
                    // larger values come first. A field is checked only when every earlier field
                    // ties. For example, equal a values with c of 5 and 3 put the c of 5 first.
                    repeatIntervalMs.a
                        .compareTo(initialDelay.a)
                        .takeIf { it != 0 }
                        ?: repeatIntervalMs.c
                            .compareTo(initialDelay.c)
                            .takeIf { it != 0 }
                        ?: repeatIntervalMs.d
                            .compareTo(initialDelay.d)
                }
            else ->
                run {
                    val left = first as RankedItem
                    val right = second as RankedItem
                    // When CrashGuard reports AnalyticsConfig as crashing, every pair compares
                    // equal, and the sort keeps the order it is given.
                    if (CrashGuard.isCrashing(AnalyticsConfig::class.java)) {
                        0
                    } else {
                        try {
                            left.compareWith(right)
                        } catch (throwable: Throwable) {
                            // The throwable is passed to CrashGuard and the pair is treated as
                            // equal, so the sort can go on.
                            CrashGuard.handleThrowable(AnalyticsConfig::class.java, throwable)
                            0
                        }
                    }
                }
        }
}
