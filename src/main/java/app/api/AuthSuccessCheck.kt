/*
 * Decides success for the authenticated dispatch path only from a 2xx status.
 */
package app.api

import retrofit2.Response

internal fun AuthSuccessCheck(response: Response<*>): Boolean = response.isSuccessful
