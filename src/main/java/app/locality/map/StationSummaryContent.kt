/*
 * Composable body written directly against Composer. It either skips when its inputs are unchanged
 * or emits a column with the title label above a canvas that draws linePath through
 * CanvasLineDrawer. The label background and the drawn line use the same colour value. Callers
 * must pass the changed bit mask supplied by the composition.
 */
package app.locality.map

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.bodyMedium
import androidx.compose.ui.text.TextStyle

internal class StationSummaryContent(
    private val title: String,
    private val linePath: Path,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // changed is masked with 11 and compared to 2. For example, changed = 2 or 6 gives 2, so
        // when composer.skipping is true the previous output is kept, while changed = 3 gives 3
        // and forces the layout to be emitted again.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Column(
                modifier = androidx.compose.foundation.layout.f_2.e(
                    Modifier,
                    0.5f,
                ),
                verticalArrangement = d2.b_2.c,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
            ) {
                // Title label on a rounded coloured background
                Row(
                    modifier = androidx.compose.foundation.layout.e_2.f(
                        Modifier.background(
                            Color(0xFFCC8400),
                            k2.f_2.a(4),
                        ),
                        10f,
                    ),
                    horizontalArrangement = d2.b_2.e,
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {
                    // The title is drawn in white and centred, using the app theme's bodyMedium
                    // style.
                    Text(
                        text = title,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle.bodyMedium,
                    )
                }
                Row(
                    horizontalArrangement = d2.b_2.a,
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {
                    // CanvasLineDrawer does no scaling, so linePath must already be in this
                    // canvas's coordinates.
                    Canvas(
                        modifier = androidx.compose.foundation.layout.f_2.o(
                            Modifier,
                            17f,
                        ),
                        onDraw = CanvasLineDrawer(linePath),
                    )
                }
            }
        }
    }
}
