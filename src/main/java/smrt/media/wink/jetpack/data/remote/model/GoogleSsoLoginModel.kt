/*
 * Holds a single subject token, serialized under the subject_token key.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class GoogleSsoLoginModel(
    @field:SerializedName("subject_token")
    val subjectToken: String
)
