/*
 * The screen binds the address field and send button, then pre-fills the field with the last
 * recipient kept in shared preferences. It sets up the toolbar with a logo click that leads back.
 * Sending is handled by MultiActionClickListener, which receives this activity. The Retrofit
 * service is created lazily.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.net.adapter.ServiceCallAdapterFactory
import app.ui.events.MultiActionClickListener
import app.ui.events.NavigationClickListener
import app.ui3.setupToolbar
import base.BaseActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

/**
 * Emails the associate's redemption list: MultiActionClickListener 0 sends etEmail to
 * SupportService.svc/staff_sending_redemption_list (ContactUsCallback keeps the recipient); the
 * toolbar logo (NavigationClickListener 0) goes back to AssociateHomeActivity.
 */
class AssociateEmailActivity : BaseActivity() {

    lateinit var etEmail: EditText
    lateinit var btnSend: Button

    /**
     * Created on first access and reused afterwards; onCreate never touches it, so it stays
     * unbuilt until something reads it.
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
        setContentView(R.layout.associate_email_activity)
        etEmail = findViewById(R.id.et_associate_email)
        btnSend = findViewById(R.id.btn_associate_email_send)
        // The field is bound before the listener is attached, so a tap on send finds etEmail
        // already set.
        btnSend.setOnClickListener(MultiActionClickListener(0, this))

        // The last recipient is offered again.
        val recipient = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            .getString(getString(R.string.preference_file_associate_recipient_key), "").toString()
        // A blank or missing stored recipient leaves the field as the layout defines it.
        if (recipient.isNotBlank()) etEmail.setText(recipient)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(this, toolbar)
        findViewById<android.view.View>(R.id.toolbar_logo).setOnClickListener(NavigationClickListener(0, this))
    }
}
