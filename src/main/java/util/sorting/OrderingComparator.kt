/*
 * Compares items as ordered entries when the mode is 0, and otherwise by their nullable rating.
 */
package util.sorting

import ordering.OrderedEntry
import ratings.RatedItem

class OrderingComparator(val mode: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int = when (mode) {
        0 -> OrderedEntry.compareEntries(first as OrderedEntry, second as OrderedEntry)
        else -> {
            val firstRating = (first as RatedItem).rating
            val secondRating = (second as RatedItem).rating
            // Items without a rating come first; otherwise sorted by rating, descending.
            when {
                firstRating == null -> if (secondRating == null) 0 else -1
                secondRating == null -> 1
                else -> secondRating compareTo firstRating
            }
        }
    }
}
