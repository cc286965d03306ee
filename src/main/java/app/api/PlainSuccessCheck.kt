package app.api

import hw.Response

/**
 * Only isSuccessful decides; a failing status never triggers a refresh here.
 */
internal fun PlainSuccessCheck(response: Response<*>): Boolean = response.isSuccessful
