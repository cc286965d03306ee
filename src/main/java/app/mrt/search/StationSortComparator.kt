package app.mrt.search

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel

// Orders the filtered stations by name, ascending, as the line search list shows them.
internal class StationSortComparator : Comparator<StationInfoModel> {
    override fun compare(a: StationInfoModel, b: StationInfoModel) = compareValues(a.name, b.name)
}
