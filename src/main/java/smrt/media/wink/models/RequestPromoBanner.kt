/*
 * Holds one mutable auth_token string; instances are equal exactly when their tokens match.
 */
package smrt.media.wink.models

data class RequestPromoBanner(
    var auth_token: String
)
