/*
 * Handles the login reply started from BiometricSetupFragment. A successful login stores the
 * returned auth_token in the fragment's savedPassword and in shared preferences. Then, if strong
 * biometrics are available, it opens a biometric prompt bound to an AES/GCM encrypting cipher and
 * passes EncryptAndStoreTokenAction to the prompt. A network failure or a refused login shows an
 * alert instead, while a null body or a non-successful HTTP response does nothing.
 */
package app.wink.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.security.BiometricPromptFactory
import app.security.KeystoreCipher
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.crypto.Cipher
import smrt.media.wink.R
import smrt.media.wink.models.ResponseUserLoginAction

class LoginResponseCallback(val fragment: BiometricSetupFragment):
    Callback<ResponseUserLoginAction> {
    override fun onFailure(call: Call<ResponseUserLoginAction>, t: Throwable) {

        val message = fragment.getString(R.string.no_connection)

        // Any transport failure is shown as the same no-connection message, whatever the Throwable
        // was.
        showAlertDialog(message, fragment.requireActivity(), fragment.skin)

    }

    override fun onResponse(
        call: Call<ResponseUserLoginAction>,
        response: Response<ResponseUserLoginAction>
    ) {
        response.body()?.let { loginAction ->
            if (response.isSuccessful) {
                if(loginAction.success) {
                    fragment.savedPassword = loginAction.auth_token

                    // Customer Token Key in Shared Preference
                    val customerTokenKey = fragment.getString(R.string.preference_file_customer_token_key)

                    val sharedPref = fragment.requireContext().getSharedPreferences(
                        fragment.getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return@let

                    // apply() writes the token asynchronously, so the token is kept in preferences
                    // even when no biometric prompt follows.
                    with (sharedPref.edit()) {
                        putString(customerTokenKey, fragment.savedPassword)
                        apply()
                    }

                    // Without BIOMETRIC_STRONG the flow ends here, and the token stays only in
                    // savedPassword and in preferences.
                    if (BiometricManager.from(fragment.requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                        val keyName = fragment.getString(R.string.secret_key_name)
                        fragment.cryptographyManager = KeystoreCipher()

                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

                        // The cipher is set up for encryption with the keystore key named by
                        // secret_key_name before it is wrapped in the CryptoObject, so the prompt
                        // can hand it back ready to use after authentication.
                        cipher.init(Cipher.ENCRYPT_MODE, KeystoreCipher.getOrCreateSecretKey(keyName))
                            val biometricPrompt =
                                BiometricPromptFactory.createBiometricPrompt(
                                    fragment.requireActivity() as AppCompatActivity,
                                    EncryptAndStoreTokenAction(fragment)
                                )

                            val promptInfo =
                                BiometricPromptFactory.createPromptInfo(fragment.requireActivity() as AppCompatActivity)

                            biometricPrompt.authenticate(
                                promptInfo,
                                BiometricPrompt.CryptoObject(
                                    cipher
                                )
                            )
                    }
                }else {
                    showAlertDialog(loginAction.response_message, fragment.requireActivity(), fragment.skin)
                }
            }
        }
    }
}
