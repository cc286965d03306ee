/*
 * Bundles a token_id with the list of RequestId entries to delete.
 */
package smrt.media.wink.models

data class Delete_WINKs_news(
    var token_id:String,
    var delete_news_lst:List<RequestId>
)
