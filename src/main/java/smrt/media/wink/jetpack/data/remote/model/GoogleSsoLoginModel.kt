package smrt.media.wink.jetpack.data.remote.model

import uj.b_2

/**
 * Holds a single non-null token, with no optional fields beside it.
 */
data class GoogleSsoLoginModel(
    @field:b_2("subject_token")
    val subjectToken: String
)
