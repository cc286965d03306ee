package smrt.media.wink.jetpack.presentation.model

/**
 * Pairs the directions text with an image given as a resource id, and the word the image shows.
 */
data class StationButtonItem(
    val directions: String,
    val imageResId: Int,
    val label: String
)
