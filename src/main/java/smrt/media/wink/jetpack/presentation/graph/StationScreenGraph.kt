package smrt.media.wink.jetpack.presentation.graph

import androidx.annotation.Keep

@Keep
sealed class StationScreenGraph(val route: String) {

  object StationHome : StationScreenGraph(route = "station")

  object Amenities : StationScreenGraph(route = "amenities")

  object VicinityMap : StationScreenGraph(route = "vicinity_map")

  object FirstLastTrain : StationScreenGraph(route = "first_last_train")

  object Shops : StationScreenGraph(route = "shops")

  object StationVideo : StationScreenGraph(route = "station_video")

  object DiscoverMore : StationScreenGraph(route = "discover_more")

  object SuggestBanner : StationScreenGraph(route = "suggest_banner")

  object UpdateStationInfo : StationScreenGraph(route = "update_station_info")
}
