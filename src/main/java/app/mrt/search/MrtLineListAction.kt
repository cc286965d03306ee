/*
 * Callback for picking a station from the MRT line list. It forwards the station codes and line
 * code to onStationSelected with the action tag "mrt_line_list" and a tracker that sends events to
 * the analytics view model.
 */
package app.mrt.search

import androidx.navigation.NavController as LineRepository
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class MrtLineListAction(
  private val viewModel: StationInfoViewModel,
  private val repository: LineRepository,
  private val source: String,
  private val mixPanel: MixPanelViewModel,
) : (List<String>, String) -> Unit {

  /**
   * repository is a NavController under an import alias. A new tracker is built on each call.
   */
  override fun invoke(p1: List<String>, lineCode: String) {
    onStationSelected(
      stationInfoViewModel = viewModel,
      navController = repository,
      stationCodes = p1,
      stationInfo = lineCode,
      onClickNavigateLink = source,
      action = "mrt_line_list",
      event = MrtTrackEventReference(mixPanel)
    )
  }

}
