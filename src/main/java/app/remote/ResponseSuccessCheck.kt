package app.remote

import retrofit2.Response

object ResponseSuccessCheck : (Response<*>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val newInstance get() = this

    override fun invoke(response: Response<*>): Boolean {
        // Ignores the body, so it accepts any Response including star-projected ones.
        return response.isSuccessful
    }
}
