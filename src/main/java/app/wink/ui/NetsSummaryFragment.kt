/*
 * Fragment that shows a NETS top-up summary list. onCreate takes an auth token from the arguments,
 * onViewCreated binds the list and empty-state views and then sends that token in a
 * RequestConvertWinkToEVoucher to getNETSRdpList, with NetsRedemptionListCallback, which is given
 * this fragment, receiving the result. The views are assigned before the call is enqueued, so they
 * are already set whenever the callback runs. onResume logs a screen-view analytics event.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import androidx.core.os.bundleOf
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.redemption.NetsRedemptionAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.utils.ws.WebServices

class NetsSummaryFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    var viewModel: NetsRedemptionAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var emptyText: TextView
    /**
     * Stays empty unless the arguments contain KEY_AUTH_TOKEN; whatever it holds is sent as-is in
     * the list request.
     */
    var authToken = ""

    /**
     * Built lazily on first access, which happens in onViewCreated; each fragment instance gets
     * its own Retrofit client.
     */
    private val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.example/")
            .build()
            .create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        val bundle: Bundle? = this.arguments
        if (bundle != null) {
            if (bundle.containsKey("KEY_AUTH_TOKEN")) {
                // If the key is present but maps to null, toString on the nullable String yields
                // the text "null" rather than an empty string.
                authToken = (bundle.getString("KEY_AUTH_TOKEN") as String?).toString()
            }
        }
        // Mode 0 is Context.MODE_PRIVATE, the same file the other screens open through
        // R.string.preference_key.
        val prefs: SharedPreferences? =
            requireActivity().getSharedPreferences(getString(R.string.preference_key), 0)
        if (prefs == null) {
            return
        }
        prefs.getString(getString(R.string.preference_file_skin_key), "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.nets_summary_fragment, container, false)
        return v
    }

    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(
            "screen_name" to "NETS Top-up Status",
            "screen_class" to "NETSSummaryActivity"
        )
        // Runs on every resume, so returning from another screen or from the background logs
        // another screen view.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView>(R.id.lv_nets_rdp_summary)
        emptyText = view.findViewById(R.id.nets_rdp_summary_empty_txt)
        val callback = NetsRedemptionListCallback(this)
        val requestWinkToEVoucher = RequestConvertWinkToEVoucher(authToken)
        // enqueue returns at once; the list and empty text are filled later by the callback.
        val call = webServices.getNETSRdpList(requestWinkToEVoucher)
        call.enqueue(callback)
    }
}
