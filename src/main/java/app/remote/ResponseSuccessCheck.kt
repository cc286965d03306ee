package app.remote

import retrofit2.Response

object ResponseSuccessCheck : (Response<*>) -> Boolean {
    override fun invoke(response: Response<*>): Boolean {
        // Ignores the body, so it accepts any Response including star-projected ones.
        return response.isSuccessful
    }
}
