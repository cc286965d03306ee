/*
 * Bundles a status label, its display colour and a time label. hashCode combines all three fields
 * with multiplier 31, matching data-class equality.
 */
package smrt.media.wink.jetpack.presentation.model

import androidx.compose.ui.graphics.Color

data class OperatingStatusInfo(
    val operatingStatusLabel: String,
    val color: Color,
    val operatingTimeLabel: String,
) {
    override fun hashCode(): Int {
        var result = operatingStatusLabel.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + operatingTimeLabel.hashCode()
        return result
    }
}
