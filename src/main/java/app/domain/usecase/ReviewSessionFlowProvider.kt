package app.domain.usecase

import app.remote.LegacyWinkApiHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import app.api.FlowResult
import app.gesture.ProfileCallback
import app.remote.ResponseSuccessCheck
import smrt.media.wink.R
import smrt.media.wink.models.PushNotificationData

class ReviewSessionFlowProvider(
    val source: LegacyWinkApiHolder
) {
    fun flowFrom(
        fromActivity: AppCompatActivity
    ): Flow<FlowResult<Void>> {
        // As the rewards screens do after a sign-in: this device's push token is registered for the
        // signed-in customer, both read from the app's preference file ("" when missing).
        val pref = fromActivity.getSharedPreferences(fromActivity.getString(R.string.preference_key), Context.MODE_PRIVATE)
        val deviceToken = pref.getString(fromActivity.getString(R.string.preference_file_device_token_key), "").orEmpty()
        val customerToken = pref.getString(fromActivity.getString(R.string.preference_file_customer_token_key), "").orEmpty()
        val data = PushNotificationData(0, "android", deviceToken, customerToken, "sign in", "5.0.7a")
        return ProfileCallback.retryFlow({ source.legacyWinkApi.updateDeviceToken(data) }, "updateDeviceToken", ResponseSuccessCheck, 0)
    }

    /** flowFrom under the name the Google sign-in path uses. */
    fun observe(fromActivity: AppCompatActivity) = flowFrom(fromActivity)
}
