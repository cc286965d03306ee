/*
 * Shows one e-voucher and lets the user start redeeming it. onCreate copies the voucher's token,
 * code, id, value and last day from the fragment arguments. onCreateView displays the value and
 * last day and wires the branch-code, scan and online-partner buttons. When a QR scan returns
 * under request code 3, onActivityResult parses the scanned text as a branch code and sends a
 * redemption check. VoucherRedemptionCallback2 handles the reply with this fragment and that code.
 * The skin read in onViewCreated styles the alert shown for an unparsable scan.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.domain.usecase.SessionDestructionUseCase
import app.ui.events.ActivityClickDispatcher
import app.ui.events.ClickDispatcher
import app.ui2.SwitchingClickListener
import app.ui3.PermissionHelper
import app.ui3.showAlertDialog
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequesteVoucherRedemption
import smrt.media.wink.utils.ws.WebServices

class EVoucherFragment : HiltEVoucherFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var valueText:TextView
    lateinit var lastDayText:TextView
    lateinit var branchCodeButton:LinearLayout
    lateinit var scanButton: LinearLayout
    lateinit var onlinePartnerButton:LinearLayout
    /**
     * Created on first use, which calls requireActivity, so dialogHelper must only be read while
     * the fragment is attached.
     */
    val dialogHelperLazy = lazy { PermissionHelper(requireActivity()) }

    /**
     * Nullable and not assigned in this class; whatever reads it must cope with null.
     */
    var sessionDestructionUseCase : SessionDestructionUseCase? = null

    val dialogHelper: PermissionHelper get() {
        return dialogHelperLazy.value
    }

    private var evoucherId = 0
    var authToken = ""
    var evoucherCode = ""

    var evoucherValue = ""
    private var evoucherLastDay = ""

    var skin = ""

    // Retrofit client for the web services API
    private val webServicesLazy = lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    /**
     * Only a scan result (request code 3 with RESULT_OK) is handled. data!! throws if that result
     * carries no Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the QR code scan
        if(requestCode == 3 &&
                resultCode == Activity.RESULT_OK){
            val scanResult = data!!.getStringExtra("KEY_SCAN_CODE")
             try {
                  // "12345" becomes 12345, while "AB12" throws NumberFormatException and shows the
                  // alert. A missing extra gives null, and the request is still sent with a null
                  // branch code.
                  val enteredBranchCode: Int? = scanResult?.toInt()

                  val requestBody = RequesteVoucherRedemption(
                      authToken, enteredBranchCode, evoucherId
                  )

                  // The catch also covers any exception thrown while building or enqueueing the
                  // call, not just the parse.
                  val call = webServicesLazy.value.verifyEVoucherRedemption(requestBody)
                   call.enqueue(
                       VoucherRedemptionCallback2(
                           this,
                           enteredBranchCode
                       )
                   )
             }catch(e: Exception){
                 showAlertDialog("Invalid QR Code",
                     requireActivity(),
                     skin,
                     false)
             }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // A missing string argument becomes the text "null", because toString is called on the
        // nullable result. A missing int argument gives 0.
        if(arguments != null){
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            evoucherCode = (requireArguments().getString("KEY_EVOUCHER_CODE") as String?).toString()
            evoucherId = requireArguments().getInt("KEY_EVOUCHER_ID")
            evoucherValue = (requireArguments().getString("KEY_EVOUCHER_VALUE") as String?).toString()
            evoucherLastDay = (requireArguments().getString("KEY_EVOUCHER_LAST_DAY") as String?).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View{
        val eVoucherFragment =  inflater.inflate(R.layout.evoucher_fragment, container, false)
        valueText = eVoucherFragment.findViewById(R.id.txt_evoucher_value)
        lastDayText = eVoucherFragment.findViewById(R.id.txt_evoucher_last_day)
        branchCodeButton = eVoucherFragment.findViewById(R.id.btn_evoucher_branch_code)
        scanButton = eVoucherFragment.findViewById(R.id.btn_evoucher_scan)
        onlinePartnerButton = eVoucherFragment.findViewById(R.id.btn_online_partner)
        val mainContainer = eVoucherFragment.findViewById<LinearLayout>(R.id.evoucher_main_container)

        // The value is inserted into the formatted string resource, so evoucherValue is shown as
        // given, with no number formatting.
        valueText.text = requireActivity().getString(R.string.evoucher_redemption_dollar_sign, evoucherValue)
        lastDayText.text = evoucherLastDay

        // The three buttons use different dispatcher types with codes 3, 7 and 6. The scan path is
        // expected to come back through onActivityResult with request code 3.
        branchCodeButton.setOnClickListener(ActivityClickDispatcher(this, 3))

        scanButton.setOnClickListener(SwitchingClickListener(7, this))

         onlinePartnerButton.setOnClickListener( ClickDispatcher(6, this))
        return eVoucherFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences = requireActivity().getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        ) ?: return
        // skin stays "" until the view exists, and it is passed to the invalid-QR alert in
        // onActivityResult.
        skin = sharedPreferences.getString(getString(R.string.preference_file_skin_key),"").toString()
    }
}
