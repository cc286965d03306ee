/*
 * Lists the station section's navigation destinations as a closed set of singleton objects, each
 * holding the route string it is addressed by, so a when over them can be exhaustive and callers
 * read route instead of repeating string literals.
 */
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

  object StationLanding : StationScreenGraph(route = "station_landing")

  object IAmNearThisStation : StationScreenGraph(route = "i_am_near_this_station")

  object StationSearch : StationScreenGraph(route = "station_search")

  object StationSearchMrtMap : StationScreenGraph(route = "station_search_mrt_map")

  /**
   * Shares the route "station_video" with StationVideo.
   */
  object StationVideoPlay : StationScreenGraph(route = "station_video")

  object StationTitle : StationScreenGraph(route = "station_title")

  object StationMessageUs : StationScreenGraph(route = "station_message_us")

  /**
   * Shares the route "vicinity_map" with VicinityMap.
   */
  object StationLocalityMap : StationScreenGraph(route = "vicinity_map")
}
