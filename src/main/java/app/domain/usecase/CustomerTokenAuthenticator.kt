/*
 * Exchanges a stored customer token for an authenticated session when the app holds a token but no
 * access JWT yet. authenticate reads the token, checks the repository's tokenManager, and only
 * then calls repository.authExchangeToken on the IO dispatcher, saving a successful body's data
 * with saveAuthInfo. It returns a completion flag paired with an error message that is null on
 * success or when no exchange runs.
 */
package app.domain.usecase

import app.analytics.MixpanelTracker
import android.content.Context
import app.repository.UserAuthSessionStore
import com.newrelic.com.google.gson.Gson
import com.newrelic.com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.AuthExchangeTokenModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

class CustomerTokenAuthenticator(val repository: UserAuthSessionStore) {
    suspend fun authenticate(context: Context): Pair<Boolean, String?> {
        // A null preferences object ends the call at once with (false, null).
        val mPrefs =
            context.getSharedPreferences(
                context.getString(R.string.preference_key), Context.MODE_PRIVATE
            )
                ?: return false to null

        val key = context.getString(R.string.preference_file_customer_token_key)
        var token = ""
        if (MixpanelTracker.sharedPref.contains(key)) {
            token = MixpanelTracker.sharedPref.getString(key, "")!!
        }
        val isToken = token.isNotEmpty()
        // A non-empty access JWT means a session already exists, so no exchange is made.
        var isSignedInAlready = repository.tokenManager.getAccessJwt().isNotEmpty()
        var isCompleted = false
        var errorMessage: String? = null
        // Example: token "abc" with an empty JWT triggers the exchange, while an empty token or
        // any existing JWT goes to the else branch.
        if (isToken && !isSignedInAlready) {
            val model = AuthExchangeTokenModel(token)
            withContext(Dispatchers.IO) {
                repository.authExchangeToken(model)
            }.let {
                try {
                    when {
                        it.isSuccessful && it.body() != null -> {
                            // A successful response without data saves nothing yet still counts as
                            // completed.
                            it.body()?.data?.let { repository.saveAuthInfo(it) }
                            isCompleted = true
                        }

                        else -> {
                            // The failed response's error body is read as a VitalApiResponse and
                            // its message returned while isCompleted stays false.
                            errorMessage = (Gson().fromJson(
                                it.errorBody()?.charStream(),
                                VitalApiResponse::class.java
                            ) as VitalApiResponse<UserAuthenticateInfoModel>).message
                        }
                    }
                } catch (e: HttpException) {
                    errorMessage = e.message
                } catch (e: JsonParseException) {
                    // An error body that cannot be parsed becomes the returned message.
                    errorMessage = e.message
                }
            }
        } else {
            isCompleted = true
        }
        return isCompleted to errorMessage
    }
}
