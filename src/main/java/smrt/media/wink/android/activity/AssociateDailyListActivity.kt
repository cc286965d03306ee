/*
 * On creation the screen binds its list and email button, sets up the toolbar and at once requests
 * the redeemed list. The request uses the associate token kept in shared preferences. The answer
 * goes to VoucherListCallback, which receives the activity itself, so the views are bound first.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.net.adapter.ServiceCallAdapterFactory
import app.ui.events.ClickDispatcher
import app.ui.events.VoucherListCallback
import app.ui3.setToolbarLogoClickListener
import app.ui3.setupToolbar
import base.BaseActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import smrt.media.wink.R
import smrt.media.wink.models.RequesteVoucherList_With_Duration
import smrt.media.wink.utils.ws.WebServices

/**
 * The associate's eVouchers redeemed today (UserService.svc/get_usedeVouchers_byStaff), filled into
 * listview by VoucherListCallback; the email button (ClickDispatcher 0) opens AssociateEmailActivity.
 */
class AssociateDailyListActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the request is queued, so the callback finds it set.
     */
    lateinit var listview: ListView
    lateinit var btnEmail: Button

    /**
     * Built on first access, which is the request in onCreate, then reused while the activity
     * lives; Gson converts request and reply bodies.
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
        setContentView(R.layout.associate_daily_list_activity)
        listview = findViewById(R.id.lv_associate_daily_list)
        btnEmail = findViewById(R.id.btn_associate_daily_list_email)
        btnEmail.setOnClickListener(ClickDispatcher(0, this))

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(this, toolbar)
        setToolbarLogoClickListener(this, null)

        // A missing token key yields an empty string, which is sent as is along with the fixed
        // "0".
        val token = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            .getString(getString(R.string.preference_file_associate_token_key), "").toString()
        webServices.getRedeemedeVouchersByBranch(RequesteVoucherList_With_Duration(token, "0"))
            .enqueue(VoucherListCallback(this))
    }
}
