/*
 * Builds the two pieces a biometric check needs for an activity. The prompt's callbacks run on the
 * activity's main thread and pass only a successful result on to the caller. The prompt info takes
 * its title and negative-button text from string resources.
 */
package app.security

import android.text.TextUtils
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import smrt.media.wink.R

object BiometricPromptFactory {
    fun createBiometricPrompt(
        activity: AppCompatActivity,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt {
        // The callbacks run through the main executor, so onSuccess runs on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)
        val authenticationCallback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            // Errors and failed attempts are ignored, and only success reaches onSuccess.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess(result)
            }

            override fun onAuthenticationFailed() {}
        }
        return BiometricPrompt(activity, executor, authenticationCallback)
    }

    fun createPromptInfo(activity: AppCompatActivity): BiometricPrompt.PromptInfo {
        val title = activity.getString(R.string.bio_setup_prompt_info_title)
        val subtitle = activity.getString(R.string.bio_setup_prompt_info_cancel)
        // Both strings are checked before build(), so an empty resource fails here with a message
        // that names it.
        require(!title.isNullOrEmpty()) { "Title must be set and non-empty." }
        require(!subtitle.isNullOrEmpty()) { "Negative text must be set and non-empty." }
        TextUtils.isEmpty(subtitle)
        // build() also rejects an unsupported authenticator combination.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(subtitle)
            .build()
    }
}
