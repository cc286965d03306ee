/*
 * Lays out every prompt from the four English prompt lists as rounded, tinted text buttons, group
 * after group. Each group pairs its list with a background colour and the handler that receives
 * the tapped prompt. Black text is forced on every button so it reads the same on all four
 * backgrounds.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import smrt.media.wink.jetpack.presentation.model.SearchPromptList

/**
 * The search prompts in four colours: pink for directions, yellow for food, green for play and
 * blue for shops. A tap gives the prompt text to that colour's handler.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchSuggestions(
    data: SearchPromptList,
    onRouteSuggestionClicked: (String) -> Unit,
    onYellowSuggestionClicked: (String) -> Unit,
    onGreenSuggestionClicked: (String) -> Unit,
    onBlueSuggestionClicked: (String) -> Unit,
) {
    // The order of this list is the order the groups appear on screen. Only data.en is read here.
    val groups = listOf(
        Triple(data.en.direction, Color(0xFFFCE4EC), onRouteSuggestionClicked),
        Triple(data.en.food, Color(0xFFFFF8E1), onYellowSuggestionClicked),
        Triple(data.en.play, Color(0xFFE8F5E9), onGreenSuggestionClicked),
        Triple(data.en.shop, Color(0xFFE3F2FD), onBlueSuggestionClicked),
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // All groups share one FlowRow, so buttons from different groups wrap onto shared lines
        // instead of each group starting its own line.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Destructures each Triple. An empty prompt list adds no buttons, and a repeated
            // prompt gets its own button with the same text.
            groups.forEach { (prompts, color, onClick) ->
                prompts.forEach { prompt ->
                    TextButton(
                        onClick = { onClick(prompt) },
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.textButtonColors(containerColor = color, contentColor = Color.Black),
                    ) { Text(text = prompt) }
                }
            }
        }
    }
}
