package app.ui.events

import androidx.biometric.BiometricPrompt
import app.security.BiometricPromptFactory
import app.security.KeystoreCipher
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import smrt.media.wink.R
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.models.ResponseAccountStatus

/**
 * This class is used in response to the call made when the user attempts to log in.
 *
 * The call to acquire the account status is made first. This is to verify the authenticity of the
 * current user and to ensure the user account is not locked.
 *
 */

class AccountStatusCallback(private val biometricAuth: Boolean, private val cActivity: UserLoginActivity) : Callback<ResponseAccountStatus> {

    override fun onFailure(call: Call<ResponseAccountStatus>, t: Throwable) {
        val err = cActivity.getString(R.string.no_connection)
        showAlertDialog(err, cActivity, "", false)
    }

    /**
     * Without biometricAuth the server message is shown whatever success says. With it, success
     * leads to the biometric prompt and failure to the locked-account alert. A null body or an
     * error status shows nothing.
     */
    override fun onResponse(call: Call<ResponseAccountStatus>, response: Response<ResponseAccountStatus>) {

        response.body()?.let  {

                responseBody ->

            if (response.isSuccessful) {

                val responseAccountStatus: ResponseAccountStatus = responseBody

                if (!biometricAuth) {

                    cActivity.showStatusMessage(responseAccountStatus.response_message)

                } else {

                    if (responseAccountStatus.success) {

                        val cipherWrapper = cActivity.loadCipherWrapper()
                        // If no stored cipher text is found, no prompt is shown.
                        cipherWrapper?.let { textWrapper  ->

                            val secretKeyName = cActivity.getString(R.string.secret_key_name)

                            // decryption cipher for the stored credential
                            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                            // The IV must be the one saved with the encrypted credential. The
                            // 128-bit GCM tag length must match the one used when encrypting.
                            cipher.init(Cipher.DECRYPT_MODE, KeystoreCipher.getOrCreateSecretKey(secretKeyName),
                                GCMParameterSpec(128, textWrapper.initializationVector))

                            cActivity.biometricPrompt = BiometricPromptFactory.createBiometricPrompt(
                                cActivity, UserLoginBiometricHandler(cActivity))

                            val promptInfo = BiometricPromptFactory.createPromptInfo(cActivity)

                            // Displays the "log in" prompt.
                            cActivity.biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))

                        }

                    } else {

                        val err = cActivity.getString(R.string.user_login_status_locked)
                        showAlertDialog(err, cActivity, "", false)

                    }

                }

            }

        }

    }

}
