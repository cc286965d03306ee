/*
 * Sets up the forgot-password screen. onCreate loads forgot_pwd_activity, looks up the email field
 * and submit button, and routes submit clicks to a ClickDispatcher built with 1 and this activity.
 * Each resume logs a Firebase screen_view.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.repository.UserAuthSessionStore
import app.ui.events.ClickDispatcher
import app.ui.events.ForgotPwdActivityBase
import com.google.firebase.analytics.FirebaseAnalytics
import smrt.media.wink.R
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ForgotPwdActivity : ForgotPwdActivityBase() {

    lateinit var emailInput: EditText
    lateinit var submitButton: Button

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var resetHandler: UserAuthSessionStore
    /**
     * These getters expose the lateinit fields under other names. Reading one before its backing
     * field is assigned throws UninitializedPropertyAccessException.
     */
    val etForgotPwd: EditText get() = emailInput
    val btnSubmit: Button get() = submitButton
    val userAuthenticationRepository: UserAuthSessionStore get() = resetHandler

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_pwd_activity)
        firebaseAnalytics = Firebase.analytics
        emailInput = findViewById(R.id.et_forgot_pwd)
        submitButton = findViewById(R.id.btn_forgot_pwd)

        // Attached only after both views are found and firebaseAnalytics is set.
        submitButton.setOnClickListener(ClickDispatcher(1, this@ForgotPwdActivity))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just the first display.
        val screenBundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Customer Reset password", FirebaseAnalytics.Param.SCREEN_CLASS to "ForgotPwdActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle)
    }

    companion object {
        const val NO_ERROR: Int = 0
    }
}
