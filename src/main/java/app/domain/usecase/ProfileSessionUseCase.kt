package app.domain.usecase

import android.content.Context
import app.api.FlowResult
import app.remote.LegacyWinkApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import smrt.media.wink.R
import smrt.media.wink.models.Request_CustomerSignOut
import smrt.media.wink.models.Response_CustomerSignOut

/**
 * Sign-out from the profile tab: the legacy server forgets the customer token and this device's
 * push token, then the session is destroyed on the device (see [SignOutCoroutine]).
 */
class ProfileSessionUseCase(
    val remote: LegacyWinkApiHolder,
    val sessionDestructionUseCase: SessionDestructionUseCase,
)

/**
 * Emits Loading, then Success with the server's answer or Failure with its message. The session
 * on the device is destroyed in either case, so the user ends up signed out.
 */
class SignOutCoroutine(private val context: Context, private val useCase: ProfileSessionUseCase) {
    suspend operator fun invoke(collector: FlowCollector<FlowResult<Response_CustomerSignOut>>) {
        collector.emit(FlowResult.Loading())
        val prefs = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
        val token = prefs.getString(context.getString(R.string.preference_file_customer_token_key), "").orEmpty()
        val deviceToken = prefs.getString(context.getString(R.string.preference_file_device_token_key), "").orEmpty()
        val result = try {
            val response = withContext(Dispatchers.IO) {
                useCase.remote.legacyWinkApi.signOut(Request_CustomerSignOut(token, "1", deviceToken))
            }
            if (response.isSuccessful) FlowResult.Success(response.body())
            else FlowResult.Failure(message = response.message(), code = response.code())
        } catch (e: Exception) {
            FlowResult.Failure<Response_CustomerSignOut>(message = e.message.orEmpty())
        }
        useCase.sessionDestructionUseCase.destroySession(context, signOut = true)
        collector.emit(result)
    }
}
