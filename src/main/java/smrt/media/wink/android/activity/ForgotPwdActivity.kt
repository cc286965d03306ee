package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import analytics.AnalyticsProvider
import app.repository.UserAuthSessionStore
import app.ui.events.ClickDispatcher
import app.ui.events.ForgotPwdActivityBase
import com.google.firebase.analytics.FirebaseAnalytics
import util.BundleHelper
import smrt.media.wink.R

class ForgotPwdActivity : ForgotPwdActivityBase() {

    lateinit var emailInput: EditText
    lateinit var submitButton: Button

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var resetHandler: UserAuthSessionStore

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before findViewById, which searches the content set here.
        setContentView(R.layout.forgot_pwd_activity)
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
        emailInput = findViewById(R.id.et_forgot_pwd)
        submitButton = findViewById(R.id.btn_forgot_pwd)

        // Wired after both views are found, so the dispatcher never sees them uninitialised.
        submitButton.setOnClickListener(ClickDispatcher(1, this@ForgotPwdActivity))
    }

    override fun onResume() {
        super.onResume()
        val screenBundle = BundleHelper.createBundle(
                FirebaseAnalytics.Param.SCREEN_NAME, "Customer Reset password",
                FirebaseAnalytics.Param.SCREEN_CLASS, "ForgotPwdActivity"
        )
        firebaseAnalytics.a(screenBundle)
    }

    companion object {
        const val NO_ERROR: Int = 0
    }
}
