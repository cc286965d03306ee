package app.ui.events

import androidx.biometric.BiometricPrompt
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.models.UserLoginInfo

/**
 * Success handler of UserLoginActivity's biometric prompt: the cipher the prompt unlocked decrypts
 * the stored login token, which is sent with the stored email to UserService.svc/biometric_login;
 * LoginCallback handles the reply.
 */
class UserLoginBiometricHandler(private val cActivity: UserLoginActivity) : (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        val cipher = result.cryptoObject?.cipher ?: return
        val wrapper = cActivity.loadCipherWrapper() ?: return
        val token = String(cipher.doFinal(wrapper.ciphertext), Charsets.UTF_8)
        cActivity.webServices.getBiometricLoginInfo(UserLoginInfo(cActivity.email, "", token))
            .enqueue(LoginCallback(cActivity))
    }
}
