/*
 * Holds the merchant authorisation screen for an e-voucher. onCreate copies the voucher and
 * merchant details from the fragment arguments into public fields. onCreateView inflates the
 * layout, shows the voucher value and wires the cancel and confirm buttons to shared listener
 * classes, passing this fragment. Those listeners can reach the public fields, the code input and
 * webServices. onViewCreated then loads the skin name from shared preferences, so skinName stays
 * empty until the view exists.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.domain.usecase.SessionDestructionUseCase
import app.ui.events.MultiActionClickListener2
import app.ui.events.NavigationClickListener
import javax.inject.Inject
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

class MerchantAuthFragment : MerchantAuthFragmentBase() {
    /**
     * Each string field below starts empty and is overwritten in onCreate only when arguments are
     * present.
     */
    var authToken: String = ""
    var evoucherValue: String = ""
    var verificationCode: String = ""
    var lastDay: String = ""
    var evoucherId = 0
    var evoucherCode: String = ""
    var merchantName: String = ""
    var merchantBranch: String = ""
    /**
     * View references are lateinit and assigned in onCreateView, so reading them before the view
     * is created throws.
     */
    private lateinit var txtValue: TextView
    var skinName: String = ""
    lateinit var etCode: EditText
    private lateinit var btnCancel: Button
    lateinit var btnConfirm: Button
    /**
     * The Retrofit client is built on first access and then reused for the life of the fragment,
     * with calls adapted by ServiceCallAdapterFactory and bodies converted by Gson.
     */
    val webServices: WebServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.service.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    /**
     * Injected from outside this class, so it must be set before any code reads it.
     */
    @Inject
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Casting to String? and calling toString() turns a missing key into the text "null"
            // rather than an empty string, e.g. no KEY_MERCHANT_NAME gives merchantName = "null".
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            evoucherValue = (requireArguments().getString("KEY_EVOUCHER_VALUE") as String?).toString()
            verificationCode = (requireArguments().getString("KEY_VERIFICATION_CODE") as String?).toString()
            lastDay = (requireArguments().getString("KEY_EVOUCHER_LAST_DAY") as String?).toString()
            // getInt returns 0 when the key is absent, the same as the field's initial value.
            evoucherId = requireArguments().getInt("KEY_EVOUCHER_ID")
            evoucherCode = (requireArguments().getString("KEY_EVOUCHER_CODE") as String?).toString()
            merchantName = (requireArguments().getString("KEY_MERCHANT_NAME") as String?).toString()
            merchantBranch = (requireArguments().getString("KEY_MERCHANT_BRANCH") as String?).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val returnView: View = inflater.inflate(
            R.layout.merchant_auth_fragment,
            container,
            false
        )
        txtValue = returnView.findViewById(R.id.txt_merchant_auth_evoucher_value)
        etCode = returnView.findViewById(R.id.et_merchant_auth_code)
        btnCancel = returnView.findViewById(R.id.btn_merchant_auth_cancel)
        btnConfirm = returnView.findViewById(R.id.btn_merchant_auth_confirm)
        val mainContainer = returnView.findViewById<View>(R.id.merchant_auth_main_container) as LinearLayout
        // The voucher value is formatted through a string resource, so the currency layout comes
        // from resources and not from code.
        txtValue.text = getString(R.string.evoucher_redemption_dollar_sign, evoucherValue)
        // Both buttons pass this fragment to their listener classes, together with a fixed numeric
        // code.
        btnCancel.setOnClickListener(NavigationClickListener(4, this))
        btnConfirm.setOnClickListener(MultiActionClickListener2(1, this))
        return returnView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE
        )
        if (sharedPreferences != null) {
            // A missing skin key yields the empty default, which the skin-aware code receives
            // unchanged.
            skinName =
                sharedPreferences.getString(getString(R.string.preference_file_skin_key), "").toString()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
