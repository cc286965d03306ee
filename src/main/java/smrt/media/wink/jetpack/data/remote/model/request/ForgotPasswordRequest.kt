package smrt.media.wink.jetpack.data.remote.model.request

/**
 * Carries only the email, and unlike the other request models its field has no SerializedName annotation.
 */
data class ForgotPasswordRequest(val email: String)
