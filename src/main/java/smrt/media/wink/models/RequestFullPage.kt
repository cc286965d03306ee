/*
 * Pairs an auth token with a category string in a mutable data class.
 */
package smrt.media.wink.models

data class RequestFullPage(
    var auth_token: String,
    var category: String
) {
}
