/*
 * Fragment that lists merchants for one industry. onCreate reads the token and industry id from
 * the arguments and the skin from shared preferences, shows a skin-styled loading dialog and
 * enqueues the advertiser request. onCreateView binds the views that RedemptionAdvertisersCallback
 * fills when the response arrives.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui3.showLoadingDialog
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequestWINKAds
import smrt.media.wink.utils.ws.WebServices

class RedemptionAdvertisersFragment : Fragment() {
    /**
     * Created lazily on first access in onCreate.
     */
    private val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.loyalty.example/")
            .build()
            .create(WebServices::class.java)
    }
    private var skin = ""
    private var authToken = ""
    private var industryId = ""
    /**
     * Assigned in onCreateView but read by RedemptionAdvertisersCallback. The request starts
     * earlier, in onCreate, so a response handled before the view exists would find these
     * unassigned.
     */
    internal lateinit var mHorizontalGridView: RecyclerView
    internal lateinit var headerFlipper: ViewFlipper
    internal lateinit var txtInstruction: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts here, and each lifecycle method brackets its work with enterMethod and
        // exitMethod.
        TraceMachine.startTracing("RedemptionAdvertisersFragment")
        TraceMachine.enterMethod(null, "RedemptionAdvertisersFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // With no arguments bundle, nothing is requested and no dialog is shown.
        arguments?.also {
            // A missing key is read as null, and toString turns it into the text "null" rather
            // than an empty string.
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            industryId = (requireArguments().getString("KEY_IND_ID") as String?).toString()
            val sharedPref = requireActivity().getSharedPreferences(
                getString(R.string.preference_key), Context.MODE_PRIVATE,
            ) ?: return@also
            skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
            // The dialog is handed to the callback, which dismisses it on success or failure.
            val loadingDialog = showLoadingDialog(requireContext(), skin)
            webServices.getRedemptionAdvList(RequestWINKAds(authToken, industryId))
                .enqueue(RedemptionAdvertisersCallback(loadingDialog, this))
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "RedemptionAdvertisersFragment#onCreateView", null)
        val rootView = inflater.inflate(R.layout.redemption_industry_fragment, container, false)
        mHorizontalGridView = rootView.findViewById(R.id.redemption_ind_gridview)
        headerFlipper = rootView.findViewById(R.id.redemption_ind_header_flipper)
        rootView.findViewById<LinearLayout>(R.id.redemption_ind_main_container)
        txtInstruction = rootView.findViewById(R.id.redemption_ind_txt_instruction)
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
