/*
 * Holds one recent search entry as its entered text plus a type label.
 */
package smrt.media.wink.jetpack.data.remote.model

data class IntelligentRecentSearchModel(
    val searchText: String,
    val type: String
)
