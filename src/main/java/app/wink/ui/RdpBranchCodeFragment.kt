/*
 * Fragment where the user enters a branch code to redeem an e-voucher. onCreate reads the auth
 * token, e-voucher id and value from the arguments, onCreateView shows the value through a
 * dollar-sign string resource and hands the continue button to ActionClickListener with the code 4
 * and this fragment, and onViewCreated loads the skin name from shared preferences. The input
 * field, token, id, skin name, web service and session use case are public, so code outside this
 * class can reach them.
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
import app.ui2.ActionClickListener
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

class RdpBranchCodeFragment : HiltRdpBranchCodeFragment() {
    var evoucherId = 0
    lateinit var txtValue: TextView
    lateinit var branchCodeInput: EditText
    private lateinit var btnContinue: Button
    /**
     * Not assigned in this class; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    var skinName = ""
    var authToken = ""
    var evoucherValue = ""
    val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.example/")
            .build()
            .create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The block runs only when arguments exist, and requireArguments then returns that same
        // bundle. A missing string key becomes the text "null" through toString, and a missing
        // KEY_EVOUCHER_ID reads as 0.
        arguments?.let {
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            evoucherId = requireArguments().getInt("KEY_EVOUCHER_ID")
            evoucherValue = (requireArguments().getString("KEY_EVOUCHER_VALUE") as String?).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.rdp_branch_code_fragment, container, false)
        txtValue = view.findViewById(R.id.txt_branch_code_evoucher_value)
        branchCodeInput = view.findViewById(R.id.et_rdp_branch_code)
        btnContinue = view.findViewById(R.id.btn_rdp_branch_code)
        val mainContainer = view.findViewById<LinearLayout>(R.id.rdp_branch_code_main_container)
        // evoucherValue is already set here because onCreate always runs before onCreateView.
        txtValue.text = getString(R.string.evoucher_redemption_dollar_sign, evoucherValue)
        // The click handling depends on the fields above being set, so the views are bound before
        // the listener is attached.
        btnContinue.setOnClickListener(ActionClickListener(4, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = requireActivity().getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        )
        if (prefs == null) {
            return
        }
        // A missing key returns the empty default, so skinName stays empty until a skin has been
        // stored.
        skinName = prefs.getString(getString(R.string.preference_file_skin_key), "").toString()
    }
}
