package app.api

import hw.Response

/**
 * Only isSuccessful decides; a 401 returns false and reaches the refresh branch.
 */
internal fun AuthSuccessCheck(response: Response<*>): Boolean = response.isSuccessful
