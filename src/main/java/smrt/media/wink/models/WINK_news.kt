/*
 * Mutable record of one news item; every property is non-null and reassignable.
 */
package smrt.media.wink.models

data class WINK_news(
    var news: String,
    var id: Int,
    var updated_at: String,
    var news_title: String,
    var news_status: String,
    var readingStatus: String
)
