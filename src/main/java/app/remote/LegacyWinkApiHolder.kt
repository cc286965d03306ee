/*
 * Holds one LegacyWinkApi, which the request extension functions here call through.
 */
package app.remote

import smrt.media.wink.jetpack.data.remote.LegacyWinkApi

class LegacyWinkApiHolder(val legacyWinkApi: LegacyWinkApi)
