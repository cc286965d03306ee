/*
 * Defines label lambdas for Button content, each drawing one fixed text inside the button's
 * RowScope. StationExitsListContent uses the nearby place remove and insert labels, and the rest
 * follow the same shape for exits and station info.
 */
package app.locality.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val removeAllNearbyPlaceButton: @Composable RowScope.() -> Unit = {
    Text(text = "RemoveAllStationExitsNearbyPlace")
}

val insertNearbyPlaceButton: @Composable RowScope.() -> Unit = {
    Text(text = "InsertStationExistNearbyPlace")
}

val removeAllExitsButton: @Composable RowScope.() -> Unit = {
    Text(text = "RemoveAllStationExits")
}

val insertAllExitsButton: @Composable RowScope.() -> Unit = {
    Text(text = "InsertAllStationExits")
}

val removeStationInfoButton: @Composable RowScope.() -> Unit = {
    Text(text = "RemoveStationInfo")
}

val insertStationInfoButton: @Composable RowScope.() -> Unit = {
    Text(text = "InsertStationInfo")
}
