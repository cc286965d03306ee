/*
 * Shows the result of a successful e-voucher redemption. onCreate copies the value, codes and
 * merchant details from the fragment arguments into string fields. onCreateView then inflates the
 * layout, binds the text views and fills them from those fields, so the arguments must be read
 * before the views are built. The close button finishes the host activity. New Relic tracing wraps
 * both methods with enterMethod and exitMethod calls.
 */
package app.wink.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import smrt.media.wink.R

@Instrumented
class SuccessfulRdpFragment : Fragment(), TraceFieldInterface {

    /**
     * The body is empty, so the trace passed in is dropped.
     */
    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
        // no per-instance trace is kept
    }

    private var evoucherValue = ""
    private var verificationCode = ""
    private var evoucherCode = ""
    private var merchantName = ""
    private var merchantBranch = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens a trace named after the fragment; the calls below mark method entry and exit
        // inside it.
        TraceMachine.startTracing("SuccessfulRdpFragment")
        try {
            TraceMachine.enterMethod(null, "SuccessfulRdpFragment#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }

        super.onCreate(savedInstanceState)
        if (arguments != null) {
            requireArguments().getString("KEY_AUTH_TOKEN")
            // Casting to String? and then calling toString turns a missing key into the text
            // "null". The fields keep "" only when there are no arguments at all.
            evoucherValue = (requireArguments().getString("KEY_EVOUCHER_VALUE") as String?).toString()
            evoucherCode = (requireArguments().getString("KEY_EVOUCHER_CODE") as String?).toString()
            merchantName = (requireArguments().getString("KEY_MERCHANT_NAME") as String?).toString()
            merchantBranch = (requireArguments().getString("KEY_MERCHANT_BRANCH") as String?).toString()
            verificationCode = (requireArguments().getString("KEY_VERIFICATION_CODE") as String?).toString()
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            TraceMachine.enterMethod(null, "SuccessfulRdpFragment#onCreateView", null)
        } catch (e: NoSuchFieldError) {
        }

        // The views are assigned inside apply on the inflated root, so they exist before their
        // text is set below.
        val rootView = inflater.inflate(R.layout.successful_rdp_fragment, container, false).apply {
            txtValue = findViewById(R.id.txt_successful_rdp_value)
            txtVerificationCode = findViewById(R.id.txt_successful_rdp_verification_code)
            txtMerchantName = findViewById(R.id.txt_successful_rdp_merchant)
            txtBranchName = findViewById(R.id.txt_successful_rdp_branch)
            txtEVcouherCode = findViewById(R.id.txt_successful_rdp_evoucher_code)
            btnClose = findViewById(R.id.btn_successful_rdp)
            findViewById<LinearLayout>(R.id.successful_rdp_main_container)
        }

        // The raw value is formatted through a string resource that adds the dollar sign.
        txtValue.text = getString(R.string.evoucher_redemption_dollar_sign, evoucherValue)
        txtVerificationCode.text = verificationCode
        txtMerchantName.text = merchantName
        txtBranchName.text = merchantBranch
        txtEVcouherCode.text = evoucherCode
        // Finishing the activity closes this screen together with anything else the activity
        // hosts.
        btnClose.setOnClickListener(View.OnClickListener { requireActivity().finish() })

        TraceMachine.exitMethod()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE).also { prefs ->
            prefs?.let {
                prefs.getString(getString(R.string.preference_file_skin_key), "")
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * These views are set only in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var txtValue: TextView
    private lateinit var btnClose: Button
    private lateinit var txtVerificationCode: TextView
    private lateinit var txtMerchantName: TextView
    private lateinit var txtBranchName: TextView
    private lateinit var txtEVcouherCode: TextView
}
