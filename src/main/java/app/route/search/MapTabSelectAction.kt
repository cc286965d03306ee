/*
 * Stores the selected tab index and forces the map visible. Choosing any tab, even the current
 * one, shows a hidden map again.
 */
package app.route.search

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class MapTabSelectAction(
    private val tabState: MutableIntState,
    private val mapVisible: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        tabState.intValue = index
        mapVisible.value = true
    }
}
