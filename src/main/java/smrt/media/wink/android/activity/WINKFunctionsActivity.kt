package smrt.media.wink.android.activity

import android.content.Intent
import android.os.Bundle
import base.BaseActivity

/**
 * Help options from the customer sign-in dialog: the "Forgot Password" extra opens
 * ForgotPwdActivity and the "Enquiry" extra opens MessageUsActivity; this screen then closes.
 */
class WINKFunctionsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("Forgot Password") == "true") {
            startActivity(Intent(this, ForgotPwdActivity::class.java))
        } else if (intent.getStringExtra("Enquiry") == "true") {
            startActivity(Intent(this, MessageUsActivity::class.java))
        }
        finish()
    }
}
