/*
 * Holds the conversion rates of points and cents per wink and points per tab.
 */
package smrt.media.wink.models

data class ResponseRateConversion(
    var points_per_wink: Int,
    var cents_per_wink: Int,
    var points_per_tab: Int
)
