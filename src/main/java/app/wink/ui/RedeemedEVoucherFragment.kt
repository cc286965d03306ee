/*
 * Shows a customer's used eVouchers in a list, with an empty-text view in its place when there are
 * none. onCreate reads the auth token and an initial voucher list from the fragment arguments.
 * onViewCreated binds the views, connects the segment filter to onPositionChanged and calls
 * updateListVisibility. A segment change sends a VoucherList request through a lazily built
 * Retrofit WebServices and hands the result to ArrayResponseCallback. Lifecycle methods wrap their
 * work in New Relic TraceMachine calls, and onResume logs a Firebase screen view.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.redemption.UsedVoucherAdapter
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.android.view.CustomSegementHistory
import smrt.media.wink.models.ResponseCustomereVoucherList
import smrt.media.wink.models.VoucherList
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class RedeemedEVoucherFragment : Fragment(),
    CustomSegementHistory.HistoryFilterListener, TraceFieldInterface {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var listview: ListView
    private lateinit var emptyTxt: TextView

    private var authToken: String = ""

    /**
     * Starts empty and is replaced only when the arguments carry KEY_USED_EVOUCHERS.
     */
    var usedEVouchers : ArrayList<ResponseCustomereVoucherList> = ArrayList()

    // Required by the New Relic tracing interface; the trace is not used here.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onPositionChanged(position: Int) {
        // Only segments 1 and 2 send a request, with "30" and "3" respectively as the second
        // VoucherList value; any other position does nothing.
        when (position) {
            1 -> {
                val ml = VoucherList(authToken,"30")
                webServices.getEarnedAmount(ml).enqueue(ArrayResponseCallback(this))
            }

            2 -> {
                val ml = VoucherList(authToken,"3")
                webServices.getEarnedAmount(ml).enqueue(ArrayResponseCallback(this))
            }
        }
    }


    /**
     * Builds a fresh UsedVoucherAdapter on every non-empty call and keeps the list and the empty
     * text mutually exclusive. Both lateinit views must be bound before this runs, or it throws.
     */
    fun updateListVisibility() {
        if (!usedEVouchers.isNullOrEmpty()) {

            listview.adapter = UsedVoucherAdapter(requireActivity(), usedEVouchers)

            if (emptyTxt.visibility == View.VISIBLE) {
                emptyTxt.visibility = View.GONE
            }

            if (listview.visibility == View.GONE) {
                listview.visibility = View.VISIBLE
            }

        } else {

            if (emptyTxt.visibility == View.GONE) {
                emptyTxt.visibility = View.VISIBLE
            }

            if (listview.visibility == View.VISIBLE) {
                listview.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("RedeemedEVoucherFragment")
        try {
            // A NoSuchFieldError from the tracing call is swallowed, so creation still proceeds.
            TraceMachine.enterMethod(null, "RedeemedEVoucherFragment#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        arguments?.also { bundle ->
            bundle.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.let {
                // A present key with a null value becomes the text "null", because toString on a
                // null String? returns that.
                authToken = (it.getString("KEY_AUTH_TOKEN") as String?).toString()
            }
        }

        arguments?.also { bundle ->
            bundle.takeIf { it.containsKey("KEY_USED_EVOUCHERS") }?.let {
                usedEVouchers = bundle.getParcelableArrayList<ResponseCustomereVoucherList>("KEY_USED_EVOUCHERS") as ArrayList<ResponseCustomereVoucherList>
            }
        }

        val sharedPref =
            requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: run {
                    // Exits the trace before the early return, so the enterMethod call above stays
                    // balanced.
                    TraceMachine.exitMethod()
                    return
                }

       sharedPref.getString(getString(R.string.preference_file_skin_key),"")
       TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        try {
            TraceMachine.enterMethod(null, "RedeemedEVoucherFragment#onCreateView", null)
        } catch (e: NoSuchFieldError) {
        }
        val view: View =
            inflater.inflate(R.layout.redeemed_evoucher_fragment, container, false)

        TraceMachine.exitMethod()
        return view
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first time the screen is shown.
        val bundle = bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "Used eVouchers",
            FirebaseAnalytics.Param.SCREEN_CLASS to "RedeemedEVoucherActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.findViewById<View>(R.id.redeemed_evouchers_filtering_view) as CustomSegementHistory).apply {
            setFiltering(1)
            filteringPositionChangeListener = this@RedeemedEVoucherFragment
        }

        listview = view.findViewById<View>(R.id.lv_redeemed_evouchers_list) as ListView
        emptyTxt = view.findViewById<View>(R.id.redeemed_evouchers_empty_txt) as TextView

        // Runs after both views are bound, and shows whatever list came from the arguments before
        // any request is made.
        updateListVisibility()
    }

    /**
     * Built once, on first access, by the WebServicesInitializer object, which lazy invokes as its
     * initializer function.
     */
    private val webServices: WebServices by lazy(WebServicesInitializer)

    private object WebServicesInitializer: Function0<WebServices> {
        override fun invoke(): WebServices = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
            .create(WebServices::class.java)
    }
}
