package smrt.media.wink.jetpack.presentation.model

import com.google.gson.annotations.SerializedName as b_2

data class GooglePredictionModel(
    @field:b_2("description")
    val description: String,
    @field:b_2("matched_substrings")
    val matchedSubstrings: List<MatchedSubstring>,
    @field:b_2("place_id")
    val placeId: String,
    @field:b_2("reference")
    val reference: String,
    @field:b_2("structured_formatting")
    val structuredFormatting: StructuredFormatting,
    @field:b_2("terms")
    val terms: List<Term>,
    @field:b_2("types")
    val types: List<String>
) {
    /**
     * Offsets index into description; typing "Mai" for "Main St" gives offset 0, length 3.
     */
    data class MatchedSubstring(
        @field:b_2("length")
        val length: Int,
        @field:b_2("offset")
        val offset: Int
    )

    data class StructuredFormatting(
        @field:b_2("main_text")
        val mainText: String,
        @field:b_2("main_text_matched_substrings")
        val mainTextMatchedSubstrings: List<MainTextMatchedSubstring>,
        @field:b_2("secondary_text")
        val secondaryText: String
    ) {
        /**
         * These offsets index into mainText, not description.
         */
        data class MainTextMatchedSubstring(
            @field:b_2("length")
            val length: Int,
            @field:b_2("offset")
            val offset: Int
        )
    }

    /**
     * offset is where value starts inside description.
     */
    data class Term(
        @field:b_2("offset")
        val offset: Int,
        @field:b_2("value")
        val value: String
    )
}
