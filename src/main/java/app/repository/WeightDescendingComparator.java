/*
 * Orders search terms from heaviest to lightest, with the same comparison as
 * StationWeightComparator.
 */
package app.repository;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import smrt.media.wink.jetpack.data.remote.model.SearchTermModel;

public final class WeightDescendingComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // With the arguments reversed, compareValues puts weight 6 ahead of 5; equal weights
        // compare as 0.
        return ComparisonsKt.compareValues(((SearchTermModel) t2).getWeight(), ((SearchTermModel) t).getWeight());
    }
}
