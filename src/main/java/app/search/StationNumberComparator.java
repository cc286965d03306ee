/*
 * Sorts StationInfoModel items in ascending order by the first getNumbs entry parsed as an int, so
 * "9" comes before "10". A non-numeric entry throws NumberFormatException.
 */
package app.search;

import java.util.Comparator;

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel;

public final class StationNumberComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t2, T t3) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Integer.parseInt((String) ((StationInfoModel) t2).getNumbs().get(0)), Integer.parseInt((String) ((StationInfoModel) t3).getNumbs().get(0)));
    }
}
