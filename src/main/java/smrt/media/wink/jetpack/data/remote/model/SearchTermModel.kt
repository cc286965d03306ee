/*
 * Pairs a search term's text with a numeric weight.
 */
package smrt.media.wink.jetpack.data.remote.model

data class SearchTermModel(
    val text: String,
    val weight: Double
)
