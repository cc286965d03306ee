/*
 * Pairs display text and an image resource id with a click callback.
 */
package smrt.media.wink.jetpack.presentation.model

data class ImageSourceMapModel(
    val text: String,
    val imageResId: Int,
    val onClick: () -> Unit
) {
}
