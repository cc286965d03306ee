package app.security

import android.os.Build
import android.text.TextUtils
import androidx.biometric.BiometricPrompt
import androidx.biometric.d_2
import androidx.core.content.ContextCompat
import app.ui.BaseActivity
import smrt.media.wink.R

object BiometricPromptFactory {
    fun createBiometricPrompt(
        activity: BaseActivity,
        onSuccess: (BiometricPrompt.b_2) -> Unit
    ): BiometricPrompt {
        // Callbacks run on the activity's main thread.
        val executor = ContextCompat.getMainExecutor(activity)
        // Error and failure callbacks are empty; only a successful authentication reaches
        // onSuccess.
        val authenticationCallback: BiometricPrompt.a_2 = object : BiometricPrompt.a_2() {
            override fun a(errString: CharSequence) {}
            override fun c(result: BiometricPrompt.b_2) {
                onSuccess(result)
            }

            override fun b() {}
        }
        return BiometricPrompt(activity, executor, authenticationCallback)
    }

    fun createPromptInfo(activity: BaseActivity): BiometricPrompt.d_2 {
        val title = activity.getString(R.string.bio_setup_prompt_info_title)
        val subtitle = activity.getString(R.string.bio_setup_prompt_info_cancel)
        // require throws IllegalArgumentException when the title resource is empty.
        require(!title.isNullOrEmpty()) { "Title must be set and non-empty." }
        // Throws when d_2.b rejects authenticator value 0.
        if (!d_2.b(0)) {
            throw IllegalArgumentException("Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: ${0.toString()}")
        }
        // The subtitle string serves as the negative text and must be non-empty.
        require(!subtitle.isNullOrEmpty()) { "Negative text must be set and non-empty." }
        TextUtils.isEmpty(subtitle)
        return BiometricPrompt.d_2(
            title,
            subtitle,
            false
        )
    }
}
