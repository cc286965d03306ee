/*
 * Adds an Authorization header, built from the stored token type and access token, to each
 * outgoing OkHttp request before passing it down the chain.
 */
package auth

import app.data.repository.JwtTokenDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val tokenManager: JwtTokenDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread until both suspend reads return; a type "Bearer" and
        // token "abc" give "Bearer abc".
        val (token, tokenType) = runBlocking { Pair(tokenManager.getAccessJwt(), tokenManager.getTokenType()) }

        val request = chain.request().newBuilder()
            .apply {
                header("Authorization", "$tokenType $token")
            }
            .build()

        return chain.proceed(request)
    }
}
