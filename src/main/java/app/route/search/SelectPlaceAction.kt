/*
 * Applies a chosen place. It reports a home or work button click when the model equals the current
 * home or work state. It then passes the model to onSelect and pops the back stack.
 */
package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import app.analytics.EventType

class SelectPlaceAction(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val onSelect: (DirectionSearchModel) -> Unit,
    private val analytics: androidx.navigation.NavController,
    private val homeModel: androidx.compose.runtime.State<DirectionSearchModel?>,
    private val workModel: androidx.compose.runtime.State<DirectionSearchModel?>
) : (DirectionSearchModel) -> Unit {
    override fun invoke(model: DirectionSearchModel) {
        // Models are compared with equals. A home match skips the work check, so a model equal to
        // both states is tracked only as home. A null state value never matches, because model is
        // non-null.
        if (model == homeModel.value) {
            onMixPanelEvent(
                EventType.CLICK,
                GeneralInfo(what = "set_home_button").toJson()
            )
        } else {
            if (model == workModel.value) {
                onMixPanelEvent(
                    EventType.CLICK,
                    GeneralInfo(what = "set_work_button").toJson()
                )
            }
        }
        // Selection runs after any tracking and before analytics.popBackStack(), whether or not anything
        // matched.
        onSelect(model)
        analytics.popBackStack()
    }
}
