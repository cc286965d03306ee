package app.search

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import java.util.Comparator

// Orders stations by name, descending.
internal class StationNameComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped to reverse the order, so a null name sorts last.
     * Both elements must be StationInfoModel, or the cast throws
     * ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as StationInfoModel).name,
            (o1 as StationInfoModel).name
        )
    }
}
