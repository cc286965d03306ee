package app.route.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.common.LocationSearchField
import smrt.media.wink.R
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

/*
 * The shared search bar and home/work pickers under the argument names the route search screens
 * use; each hands its arguments to the shared composable.
 */

@Composable
internal fun SearchBar(
    modifier: Modifier,
    placeholder: String,
    autoFocus: Boolean,
    showClearButton: Boolean,
    onValueChange: ((String) -> Unit)?,
) = app.ui.general.SearchBar(
    modifier = modifier, placeHolderText = placeholder, autoFocus = autoFocus,
    showTrailingIcon = showClearButton, onValueChange = onValueChange,
)

/** The search bar of the place picker; query is the text it starts with. */
@JvmName("placeSearchBar")
@Composable
internal fun SearchBar(
    modifier: Modifier,
    query: String,
    singleLine: Boolean,
    requestFocus: Boolean,
    onQueryChange: (String) -> Unit,
) = app.ui.general.SearchBar(
    modifier = modifier, autoFocus = requestFocus, showTrailingIcon = true,
    inputText = remember { mutableStateOf(query) }, onValueChange = onQueryChange,
)

/** Home and work: onPlaceSelected gets true when the saved home place is used, false for work. */
@Composable
internal fun HomeWorkPlaces(
    onHomeClick: () -> Unit,
    onWorkClick: () -> Unit,
    onPlaceSelected: (Boolean) -> Unit,
    home: DirectionSearchModel,
    work: DirectionSearchModel,
) = app.carousel.HomeWorkPlaces(
    onHomeClick = onHomeClick, onWorkClick = onWorkClick,
    onUseClick = { onPlaceSelected(it === home) }, homePlace = home, workPlace = work,
)

/**
 * The row of the older sheet-based search lists, under each of the names its list classes use:
 * the icon, the two texts, a remove button while the list is in edit mode (isExpanded / visible)
 * and a divider under every row but the last. A tap on the row selects it (onCLose / onClick).
 */
@Composable
internal fun SearchResultItem(
    mainText: String = "", secondaryText: String = "", icon: Painter? = null, showDivider: Boolean = false,
    isExpanded: Boolean = false, onClickItem: (() -> Unit)? = null, onCLose: (() -> Unit)? = null,
    primaryText: String = mainText, location: String = primaryText, detail: String = secondaryText,
    context: Painter? = icon, hasDivider: Boolean = showDivider, visible: Boolean = isExpanded,
    callback: (() -> Unit)? = onClickItem, onClick: (() -> Unit)? = onCLose,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick?.invoke() }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            context?.let { Icon(painter = it, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified) }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(text = location, style = TextStyle.bodyBold)
                if (detail.isNotBlank()) Text(text = detail, style = TextStyle.bodyRegular)
            }
            if (visible && callback != null) {
                IconButton(onClick = callback) { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
            }
        }
        if (hasDivider) HorizontalDivider(color = Color.LightGray)
    }
}

/**
 * The older directions header: a close button (onDismiss) beside the start and end points; a tap
 * on a point goes back to the place search to change it.
 */
@Composable
internal fun RouteSearchHeader(
    startModel: DirectionSearchModel?,
    endModel: DirectionSearchModel?,
    navController: NavController,
    onMixPanelEvent: (EventType, JSONObject) -> Unit,
    onDismiss: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onDismiss) { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
        Column(modifier = Modifier.weight(1f)) {
            LocationSearchField(
                placeholder = "Search start point", iconRes = R.drawable.icon_search_location_start, isEditable = false,
                textState = mutableStateOf(startModel?.displayText.orEmpty()),
                onClick = {
                    onMixPanelEvent(EventType.CLICK, GeneralInfo(what = "search_start_point").toJson())
                    navController.popBackStack()
                }
            )
            LocationSearchField(
                placeholder = "Search end point", iconRes = R.drawable.icon_search_location_pink, isEditable = false,
                textState = mutableStateOf(endModel?.displayText.orEmpty()),
                onClick = {
                    onMixPanelEvent(EventType.CLICK, GeneralInfo(what = "search_end_point").toJson())
                    navController.popBackStack()
                }
            )
        }
    }
}
