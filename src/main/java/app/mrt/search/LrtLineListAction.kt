package app.mrt.search

import app.lines.LineRepository
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

/**
 * Binds the view models, repository and source so the line list supplies only the station codes
 * and the line code.
 */
internal class LrtLineListAction(
  private val viewModel: StationInfoViewModel,
  private val repository: LineRepository,
  private val source: String,
  private val mixPanel: MixPanelViewModel,
) : (List<String>, String) -> Unit {

  override fun invoke(p1: List<String>, lineCode: String) {
    // The "lrt_line_list" location tags events from this list.
    onStationSelected(
      viewModel = viewModel,
      repository = repository,
      codes = p1,
      lineCode = lineCode,
      source = source,
      location = "lrt_line_list",
      tracker = LrtTrackEventReference(mixPanel)
    )
  }
}
