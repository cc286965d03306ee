/*
 * The screen binds the email field and submit button, then sets up the toolbar. No request is made
 * here; it starts only when ForgotPwdClickListener, given this activity and mode 0, handles a tap.
 */
package smrt.media.wink.android.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.net.adapter.ServiceCallAdapterFactory
import app.ui.events.ForgotPwdClickListener
import app.ui3.setToolbarLogoClickListener
import app.ui3.setupToolbar
import base.BaseActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

/**
 * Associate (merchant staff) forgot password: the email typed is sent to
 * SupportService.svc/staff_forgetpassword by ForgotPwdClickListener mode 0; ContactUsCallback2 shows
 * the reply and finishes on success.
 */
class AssociateForgotPwdActivity : BaseActivity() {

    lateinit var etForgotPwd: EditText
    lateinit var btnSubmit: Button

    /**
     * Built on first access and kept while the activity lives; Gson converts the request and reply
     * bodies.
     */
    val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.service.example/")
            .build()
            .create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_pwd_activity)
        // Both views are bound before the listener is attached, so a tap finds them set.
        etForgotPwd = findViewById(R.id.et_forgot_pwd)
        btnSubmit = findViewById(R.id.btn_forgot_pwd)
        btnSubmit.setOnClickListener(ForgotPwdClickListener(0, this))

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(this, toolbar)
        setToolbarLogoClickListener(this, null)
    }
}
