/*
 * Stores each icon composable as a @Composable () -> Unit value, so callers can pass them straight
 * into slot parameters. JoinIcon and JoinIconAlt draw the same drawable at the same size.
 */
package app.route.search

import androidx.compose.runtime.Composable

object RouteSearchIcons {
    val BusIcon: @Composable () -> Unit = {
        BusIconContent()
    }
    val OriginIcon: @Composable () -> Unit = {
        OriginIconContent()
    }
    val DestinationIcon: @Composable () -> Unit = {
        DestinationIconContent()
    }
    val JoinIcon: @Composable () -> Unit = {
        JoinIconContent()
    }
    val JoinIconAlt: @Composable () -> Unit = {
        JoinIconAltContent()
    }
}
