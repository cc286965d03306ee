/*
 * Holds one card's category, title and description, plus the URLs for its image and redirect.
 */
package smrt.media.wink.models

data class ResponseHomeCard (
    var category: String,
    var title: String,
    var description: String,
    var redirectUrl: String,
    var imageUrl: String,

    )
