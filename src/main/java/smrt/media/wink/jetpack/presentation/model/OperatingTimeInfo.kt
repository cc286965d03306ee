/*
 * Mutable holder pairing a text label with a minute count, defaulting to empty and zero.
 */
package smrt.media.wink.jetpack.presentation.model

data class OperatingTimeInfo(
    var label: String = "",
    var totalMinutes: Int = 0
)
