/*
 * Renders a station's first and last train times, grouped by line, inside a titled scaffold.
 * FirstLastTrainScreen chooses between the timetable and ComingSoon. StationFirstLastTrain then
 * shows each line entry as a tappable LineHeader followed by a FirstLastTrainRow. Each line's
 * expanded flag lives in remembered state in StationFirstLastTrain and is passed down as a plain
 * Boolean. The header's click callback flips that flag, which recomposes both the header and the
 * row beneath it.
 */
package app.locality.map

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.general.ScaffoldWithTitle
import app.ui.general.getLineColor
import app.ui.theme.bodyBold
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.FirstLastTrainModel
import androidx.compose.ui.text.TextStyle
import theme.BorderColor
import app.ui.theme.bodyMedium
import app.ui.theme.labelRegular

/**
 * Stateless header: the caller owns the expanded flag, and this composable only shows the matching
 * arrow and reports taps through onHeaderClick.
 */
@Composable
fun LineHeader(expanded: Boolean, lineColor: Color, lineName: String, onHeaderClick: () -> Unit){
    // Clipping before background gives the coloured fill rounded corners, and placing clickable
    // before padding makes the whole card, including its 8dp inset, respond to taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(lineColor)
            .fillMaxWidth()
            .clickable {
                onHeaderClick()
            }
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f gives the name all the width left after the 24dp icon and the 10dp gap,
        // which pushes the arrow to the trailing edge.
        Text(
            lineName,
            modifier = Modifier
                .weight(1f),
            color = Color.White,
            style = TextStyle.bodyBold
        )
        // The arrow points up while the line is expanded and down while it is collapsed; because
        // contentDescription is null, accessibility services get no label for it.
        if (expanded) Icon(
            painter = painterResource(R.drawable.icon_arrow_up),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        ) else Icon(
            painter = painterResource(R.drawable.icon_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )

    }
}

@Composable
fun FirstLastTrainRow(expanded: Boolean, firstLastTrainData: FirstLastTrainModel.Data) {
    // A collapsed row emits nothing, so the parent column's 24dp spacing adds no gap for it.
    if (expanded) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .border(BorderStroke(1.dp, BorderColor), RoundedCornerShape(8.dp))
        ) {
            // Both sections share one bordered card, with the first-train list always above the
            // last-train list.
            SectionHeader("First Train")
            TrainInfoList(firstLastTrainData.first)

            SectionHeader("Last Train")
            TrainInfoList(firstLastTrainData.last)
        }
    }
}

@Composable
fun StationFirstLastTrain(innerPadding: PaddingValues, stationFirstLastTrain: FirstLastTrainModel) {
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The spacers are children of the spaced column, so the top gap is 40dp plus 24dp, which
        // is 64dp before the first header; the same holds at the bottom.
        Spacer(Modifier.height(40.dp))
        // The remembered flag is tied to its position in this loop, so it survives recomposition
        // and follows the index rather than the line.
        stationFirstLastTrain.data.forEachIndexed { index, data ->
            // Only the first line starts expanded
            val expanded = remember { mutableStateOf(index == 0) }
            // The trailing lambda is onHeaderClick; writing expanded.value triggers recomposition
            // of this header and its row.
            LineHeader(
                expanded = expanded.value,
                lineColor = getLineColor(data.line.code),
                lineName = data.line.name
            ) { expanded.value = !expanded.value }
            FirstLastTrainRow(expanded.value, data)
        }
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun TrainInfoList(firstLastTrainInfo: List<FirstLastTrainModel.Data.Info>) {
    // Each entry becomes a row with the direction column at weight 2 and the timetable column at
    // weight 1, so they take two thirds and one third of the width.
    firstLastTrainInfo.forEach { info ->
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Direction info
            Column(
                modifier = Modifier
                    .border(BorderStroke(0.5.dp, BorderColor))
                    .weight(2f)
                    .background(Color(0xFFF4F4F4))
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                // For a direction named X with code Y, this prints "to X (Y)".
                Text(
                    text = "to ${info.direction.name} (${info.direction.code})",
                    style = TextStyle.bodyMedium
                )
                // The via line appears only when via is non-null.
                info.via?.let {
                    Text(
                        text = "via ${it.name} (${it.code})",
                        style = TextStyle.bodyMedium
                    )
                }
            }

            // Timetable
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each timetable entry is a square cell whose height equals the column width. With
                // n entries, the timetable column is n squares tall, and the row's
                // IntrinsicSize.Max height stretches the direction cell to match.
                info.timetable.forEach { time ->
                    Column(
                        modifier = Modifier
                            .border(BorderStroke(0.5.dp, BorderColor))
                            .aspectRatio(1f)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The days label sits above the time, both centred in the square.
                        Text(time.days, style = TextStyle.labelRegular)
                        Text(time.time, style = TextStyle.bodyMedium)
                    }
                }
            }
        }
    }
}

@Composable
fun SectionHeader(headerName: String) {
    // A full-width banner whose background and half-dp border match the direction cells in the
    // rows below it.
    Row(
        modifier = Modifier
            .border(BorderStroke(0.5.dp, BorderColor))
            .background(Color(0xFFEAEAEA))
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(headerName, style = TextStyle.bodyMedium)
    }
}

@Composable
fun FirstLastTrainScreen(
    model: FirstLastTrainModel?,
    navController: NavController
) {
    // ComingSoon is shown both when the model is null and when its data list is empty, so
    // StationFirstLastTrain always gets at least one entry and index 0 is the one that starts
    // expanded.
    ScaffoldWithTitle("First / Last Train Timing", navController = navController) { innerPadding ->
        if (model != null && model.data.isNotEmpty()) StationFirstLastTrain(innerPadding, model)
        else ComingSoon()
    }
}
