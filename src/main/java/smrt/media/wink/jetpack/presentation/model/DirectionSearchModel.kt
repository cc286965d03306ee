/*
 * Holds one direction search entry; displayText defaults to mainText when the caller omits it.
 */
package smrt.media.wink.jetpack.presentation.model

data class DirectionSearchModel(
    val id:Int = 0,
    val mainText: String = "",
    val secondaryText: String = "",
    val displayText: String = mainText,
    val placeId: String = "",
    val isYourLocation:Boolean = false
)
