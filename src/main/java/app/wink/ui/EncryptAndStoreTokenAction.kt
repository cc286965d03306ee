/*
 * Runs after a successful biometric prompt during biometric setup. If the result carries a cipher
 * and the setup fragment holds a saved password, it encrypts the password with that cipher and
 * saves the ciphertext under the fragment's preference keys. In every case it then finishes the
 * host activity with a setup result.
 */
package app.wink.ui

import android.content.Intent
import androidx.biometric.BiometricPrompt
import smrt.media.wink.R

class EncryptAndStoreTokenAction(private val receiver: BiometricSetupFragment) :
  Function1<BiometricPrompt.AuthenticationResult, Unit> {
  override fun invoke(result: BiometricPrompt.AuthenticationResult) {
    val position = BiometricSetupFragment.DEFAULT_INT
    val cipher = result.cryptoObject?.cipher
    // With no crypto object or no cipher, nothing is encrypted or flagged, but the activity still
    // finishes below.
    if (cipher != null) {
      val token = receiver.savedPassword
      if (token != null) {
        val ciphertext = receiver.cryptographyManager.encrypt(token, cipher)
        receiver.cryptographyManager.saveCiphertext(
          ciphertext,
          receiver.requireContext(),
          receiver.getString(R.string.preference_key),
          receiver.getString(R.string.preference_file_cipherwrapper_key)
        )
        // With the token stored, the sign-in screen offers biometric sign-in (its bio flag is 1).
        receiver.requireContext().getSharedPreferences(receiver.getString(R.string.preference_key), 0).edit()
          .putInt(receiver.getString(R.string.preference_file_bio_key), 1).apply()
      }
    }
    // Built whether or not the token was stored, so the caller always sees KEY_SETUP_RESULT as
    // true with result code 3.
    val intent = Intent().apply {
      putExtra("KEY_SETUP_RESULT", true)
    }
    receiver.requireActivity().apply {
      setResult(3, intent)
      finish()
    }
  }
}
