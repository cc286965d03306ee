package app.ui.events

import androidx.biometric.BiometricPrompt
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.models.UserLoginInfo

/**
 * The biometric prompt of UserLoginActivity: on success the cipher it unlocked decrypts the stored
 * login token, which is sent with the stored email to UserService.svc/biometric_login; LoginCallback
 * handles the reply. Errors and failed attempts leave the prompt's own messages.
 */
class UserLoginBiometricHandler(private val cActivity: UserLoginActivity) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        val cipher = result.cryptoObject?.cipher ?: return
        val wrapper = cActivity.loadCipherWrapper() ?: return
        val token = String(cipher.doFinal(wrapper.ciphertext), Charsets.UTF_8)
        cActivity.webServices.getBiometricLoginInfo(UserLoginInfo(cActivity.email, "", token))
            .enqueue(LoginCallback(cActivity))
    }
}
