/*
 * Groups a list of codes with a single line code and its line name.
 */
package smrt.media.wink.jetpack.presentation.model

data class ShownMrtLrtModel(
    val code: List<String>,
    val lineCode: String,
    val lineName: String
)
