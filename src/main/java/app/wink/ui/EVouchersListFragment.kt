/*
 * Shows a list of e-vouchers. onCreate takes an auth token from the fragment arguments, and
 * onCreateView then inflates the layout, binds listView and enqueues a voucher list request whose
 * reply goes to a VoucherListCallback. Both methods are wrapped in the tracing agent's enter and
 * exit markers, and the service client is built lazily on first use.
 */
package app.wink.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import smrt.media.wink.R
import smrt.media.wink.models.RequestConfirmeVoucherRedemption
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class EVouchersListFragment : Fragment(), TraceFieldInterface {
    lateinit var listView : ListView
    /**
     * Stays empty when the fragment has no arguments; it is sent with every voucher list request.
     */
    var authToken: String = ""

    /**
     * Created by WebServicesFactory on first access, which happens in onCreateView, and then
     * reused for the rest of the fragment's life.
     */
    private val webServices: WebServices by lazy { WebServicesFactory.create() }

    // The trace handed in by the agent is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(bundle: Bundle?) {
        // Starts a trace for this screen; each enterMethod below is paired with an exitMethod
        // before its method returns.
        TraceMachine.startTracing("eVouchersListFragment")
        TraceMachine.enterMethod(null, "eVouchersListFragment#onCreate", null)
                super.onCreate(bundle)
                if (arguments != null) {
                    val authtoken = requireArguments().getString("KEY_AUTH_TOKEN")
                    // If the arguments lack KEY_AUTH_TOKEN, calling toString on the null value
                    // stores the text "null" rather than an empty string.
                    authToken = (authtoken as String?).toString();
                }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        TraceMachine.enterMethod(null, "eVouchersListFragment#onCreateView", null)
         val view =layoutInflater.inflate(R.layout.evouchers_list_fragment, viewGroup, false)
        // listView is assigned before the request is enqueued, so it is initialised by the time
        // the callback is handed this fragment.
        listView  = view.findViewById(R.id.lv_evouchers_list)
        val constraintLayout = view.findViewById<View>(R.id.evouchers_list_main_container) as ConstraintLayout
        var requestConfirmeVoucherRedemption = RequestConfirmeVoucherRedemption(authToken, 0)
        val voucherListCall2 = webServices.getEvouchersList(requestConfirmeVoucherRedemption)
        // A new request is sent every time the view is created, for example when the fragment
        // comes back from the back stack.
        voucherListCall2.enqueue(VoucherListCallback(this));
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val sharedPreferences = requireActivity().getSharedPreferences(this.getString(R.string.preference_key), 0)
                val skin: String? = sharedPreferences?.getString(this.getString(R.string.preference_file_skin_key), "".toString())


    }
}
