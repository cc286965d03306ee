package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph.StationHome
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class IntelligentSearchClick(
    private val onEvent: (EventType, JSONObject) -> Unit,
    private val model: SearchTermResultModel,
    private val sheetState: k3.h_2,
    private val navController: o9.l_2
) : Function0<Unit> {
    override fun invoke() {
        // The click is logged first. The sheet is closed and navigation runs after that.
        onEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "intelligent_recent_search_item",
                name = model.resultText
            ).toJson()
        )

        sheetState.n(false)

        // Only type "mrt" opens station home. Every other type opens results, so "cafe" gives
        // int_search_result/cafe.
        if (model.type == "mrt") {
            navController.n(StationHome.route + "/${model.resultText}")
        } else {
            navController.n(
                "int_search_result/{query}".replace(
                    "{query}",
                    model.resultText
                )
            )
        }
    }
}
