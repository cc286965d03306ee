/*
 * Holds one result string, an optional type, and line and code lists that default to empty.
 */
package smrt.media.wink.jetpack.presentation.model

data class SearchTermResultModel(
    val resultText: String,
    val type: String = "",
    val lines: List<String> = emptyList(),
    val codes: List<String> = emptyList()
)
