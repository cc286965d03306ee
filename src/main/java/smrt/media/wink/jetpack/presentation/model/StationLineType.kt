/*
 * Enumerates the line kinds MRT and LRT, plus UNKNOWN, in declaration order.
 */
package smrt.media.wink.jetpack.presentation.model

enum class StationLineType {
    UNKNOWN,
    MRT,
    LRT
}
