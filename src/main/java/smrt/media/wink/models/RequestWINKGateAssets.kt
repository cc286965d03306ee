package smrt.media.wink.models

import kp.s_2

/**
 * authToken is non-null, and its adapter throws when the key is missing or null.
 */
@s_2(generateAdapter = true)
data class RequestWINKGateAssets(var authToken: String)
