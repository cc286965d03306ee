/*
 * Last sign-up step. It records terms acceptance and a consent flag from two checkboxes, and hands
 * the confirm tap to ClickDispatcher along with this fragment. The fragment exposes those flags,
 * userInfo, partnerKey, merchantId, the injected session services and webServices. onCreate reads
 * the registration data and routing values from the arguments, onCreateView binds the views, and
 * onViewCreated tracks an impression. NavigationCallback later reads partnerKey and merchantId to
 * pick the next screen.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.core.text.HtmlCompat
import app.analytics.MixpanelTracker
import app.domain.usecase.SessionDestructionUseCase
import app.session.SessionMutationService
import app.ui.events.ClickDispatcher
import retrofit2.Retrofit
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.utils.ws.WebServices
import javax.inject.Inject

/**
 * Step three UI and functionality
 */
class SignUpStepThreeFragment : HiltSignUpStepThreeFragment(), View.OnClickListener {

    lateinit var chkTnc: CheckBox
    /**
     * Mirrors chkTnc and is updated only by onClick.
     */
    var tncAccepted = false
    lateinit var chkConsent: CheckBox
    /**
     * "1" when the consent box is checked, "0" otherwise.
     */
    var consentFlag = "0"
    lateinit var btnSignUp: Button
    lateinit var mContext: Context
    lateinit var userInfo: UserRegisterData
    @Inject lateinit var userSessionService: SessionMutationService
    @Inject lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    var partnerKey = ""
    var merchantId = ""

    /**
     * Created on first access and reused for the rest of the fragment's lifetime.
     */
    val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create()).baseUrl("https://webservices.rewards.example/").build().create(WebServices::class.java)
    }

    /**
     * Both checkboxes share this listener; taps from any other view match no branch and change
     * nothing.
     */
    override fun onClick(clicked: View?) {
        when {
            clicked == chkTnc -> {
                tncAccepted = chkTnc.isChecked
            }
            clicked == chkConsent -> {
                consentFlag = if (chkConsent.isChecked) "1" else "0"
            }
        }
    }

    override fun onCreate(inputState: Bundle?) {
        super.onCreate(inputState)
        if (arguments != null) {
            // If arguments exist without key_user_info, this throws NullPointerException. If
            // arguments are null, userInfo stays uninitialized and any later read throws.
            userInfo = requireArguments().getParcelable<UserRegisterData>("key_user_info")!!
            // NavigationCallback reuses the merchant key when it passes merchantId on to
            // MerchantsListActivity.
            partnerKey = (requireArguments().getString("2131886452") as String?).toString()
            merchantId = (requireArguments().getString("2131886453") as String?).toString()
        }
        mContext = requireActivity().applicationContext
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.sign_up_three_fragment, container, false)

        // Init views
        chkTnc = view.findViewById(R.id.checkbox_sign_up_tnc)
        chkConsent = view.findViewById(R.id.checkbox_sign_up_consent)
        btnSignUp = view.findViewById(R.id.btn_sign_up_confirm)

        // Add link to T&C
        chkTnc.text = HtmlCompat.fromHtml(
            "I have read and understood the <b><a href='https://rewards.example/tnc'>WINK+ Terms and Conditions</a></b>.",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without LinkMovementMethod the link in the label would show but not respond to taps.
        chkTnc.movementMethod = LinkMovementMethod.getInstance()
        chkTnc.setOnClickListener(this)
        chkConsent.setOnClickListener(this)
        btnSignUp.setOnClickListener(ClickDispatcher(5, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires each time the view is created, so coming back from the back stack logs another
        // impression.
        MixpanelTracker.Tracking.track(
            "impression", JSONObject().apply {
                put("page", "sign_up_step_3_screen")
            }
        )
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
