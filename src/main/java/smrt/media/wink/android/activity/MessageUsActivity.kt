/*
 * Shows a contact form that is prefilled from the stored email and phone, with the submit button
 * wired to SafeClickHandler. onCreate binds the four views and the click handler before reading
 * preferences, so they exist even if preferences are unavailable. Firebase gets a screen_view on
 * each resume. Mixpanel gets a screen view on start and a screen_exit on stop, both tagged with
 * the message_us_page page name.
 */
package smrt.media.wink.android.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Retrofit
import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.ui2.SafeClickHandler
import org.json.JSONObject
import app.ui.events.MessageUsActivityBase
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.ws.WebServices
import app.analytics.EventType
import app.analytics.MixpanelTracker
import app.ui3.PermissionHelper
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class MessageUsActivity : MessageUsActivityBase() {
    lateinit var etEmail: EditText
    lateinit var etMobile: EditText
    lateinit var messageField: EditText
    lateinit var btnSubmit: Button

    var deviceId: String? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    val mixPanelViewModelLazy: MixPanelViewModel by viewModels()

    /**
     * Created on first access rather than when the activity is constructed, with Gson parsing
     * responses.
     */
    val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory())
        val callAdapterFactory = GsonConverterFactory.create()
        builder.addConverterFactory(
            callAdapterFactory).baseUrl(
            "https://api.service.example/").build().create(
            WebServices::class.java
        ) as WebServices
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message_us_activity)

        firebaseAnalytics = Firebase.analytics

        etEmail = findViewById(R.id.et_msg_us_email)
        etMobile = findViewById(R.id.et_msg_us_mobile)
        messageField = findViewById(R.id.et_msg_us_message)
        btnSubmit = findViewById(R.id.btn_msg_us)

        btnSubmit.setOnClickListener(SafeClickHandler(1, this))

        // A null preferences object ends onCreate here, leaving the fields empty and deviceId and
        // pageName unset.
        val sharedPrefs =
            getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: return

        val emailKey = getString(R.string.preference_file_email_key)
        // The contains check guards the lookup below; a blank stored email leaves the field as the
        // layout set it.
        if (sharedPrefs.contains(emailKey)) {
            val email = sharedPrefs.getString(
                emailKey,
                ""
            )!!
            if (!email.isBlank()) {
                etEmail.setText(email)
            }
        }

        val phoneKey = getString(R.string.preference_file_phone_key)
        if (sharedPrefs.contains(phoneKey)) {
            val phone = sharedPrefs.getString(
                phoneKey,
                ""
            )!!
            if (!phone.isBlank()) {
                etMobile.setText(phone)
            }
        }

        val permissionHelper = PermissionHelper(this@MessageUsActivity)
        val status = permissionHelper.getLocationPermissionStatus()
        // deviceId holds whatever getLocationPermissionStatus returns.
        deviceId = status

        // Set in onCreate, which runs before onStart's trackEvent, so the screen view is tracked
        // after the page name is assigned.
        mixPanelViewModelLazy.pageName = "message_us_page"
    }

    override fun onResume() {
        super.onResume()
        val params = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Message us without sign in", FirebaseAnalytics.Param.SCREEN_CLASS to "MessageUsActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun onStart() {
        super.onStart()
        mixPanelViewModelLazy.trackEvent(EventType.SCREEN_VIEW)
    }

    /**
     * The exit event is sent before super.onStop, with the page name written inline rather than
     * read from the view model.
     */
    override fun onStop() {
        val json = JSONObject()
        json.put(
            "page",
            "message_us_page"
        )
        MixpanelTracker.track(
            "screen_exit",
            json
        )
        super.onStop()
    }

    companion object {
        private const val SUBMIT_CODE = 0
    }
}
