package app.search

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel

// Orders stations by name, descending.
class StationNameComparator : Comparator<StationInfoModel> {
    /**
     * The arguments are swapped to reverse the order, so a null name sorts last.
     */
    override fun compare(model1: StationInfoModel, model2: StationInfoModel) =
        compareValues(model2.name, model1.name)
}
