/*
 * Describes one place-autocomplete prediction as Gson reads it from JSON, with nested types for
 * matched ranges, split main and secondary text, and terms.
 */
package smrt.media.wink.jetpack.presentation.model

import com.google.gson.annotations.SerializedName

data class GooglePredictionModel(
    @field:SerializedName("description")
    val description: String,
    @field:SerializedName("matched_substrings")
    val matchedSubstrings: List<MatchedSubstring>,
    @field:SerializedName("place_id")
    val placeId: String,
    @field:SerializedName("reference")
    val reference: String,
    @field:SerializedName("structured_formatting")
    val structuredFormatting: StructuredFormatting,
    @field:SerializedName("terms")
    val terms: List<Term>,
    @field:SerializedName("types")
    val types: List<String>
) {
    /**
     * Offset and length give a start index and a character count, so offset 2 with length 3 spans
     * indices 2 to 4.
     */
    data class MatchedSubstring(
        @field:SerializedName("length")
        val length: Int,
        @field:SerializedName("offset")
        val offset: Int
    )

    data class StructuredFormatting(
        @field:SerializedName("main_text")
        val mainText: String,
        @field:SerializedName("main_text_matched_substrings")
        val mainTextMatchedSubstrings: List<MainTextMatchedSubstring>,
        @field:SerializedName("secondary_text")
        val secondaryText: String
    ) {
        /**
         * Has the same offset and length shape as MatchedSubstring but is kept as its own type.
         */
        data class MainTextMatchedSubstring(
            @field:SerializedName("length")
            val length: Int,
            @field:SerializedName("offset")
            val offset: Int
        )
    }

    data class Term(
        @field:SerializedName("offset")
        val offset: Int,
        @field:SerializedName("value")
        val value: String
    )
}
