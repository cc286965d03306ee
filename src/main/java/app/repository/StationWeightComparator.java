/*
 * Orders search terms by descending weight by comparing the second argument's weight against the
 * first's.
 */
package app.repository;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import smrt.media.wink.jetpack.data.remote.model.SearchTermModel;

public final class StationWeightComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // Swapping the arguments reverses compareValues, so a weight of 9 sorts before 4.
        return ComparisonsKt.compareValues(((SearchTermModel) t2).getWeight(), ((SearchTermModel) t).getWeight());
    }
}
