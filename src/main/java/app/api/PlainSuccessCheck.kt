/*
 * Decides success for the plain dispatch path only from a 2xx status.
 */
package app.api

import retrofit2.Response

internal fun PlainSuccessCheck(response: Response<*>): Boolean = response.isSuccessful
