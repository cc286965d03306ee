package app.remote

import retrofit2.Response as z_2

object ResponseSuccessCheck : (z_2<*>) -> Boolean {
    /** The object itself, under the name its Java-style callers use. */
    val newInstance get() = this

    override fun invoke(response: z_2<*>): Boolean {
        // Ignores the body, so it accepts any z_2 including star-projected ones.
        return response.isSuccessful
    }
}
