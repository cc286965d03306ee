/*
 * Shows the merchants of one industry. onCreate reads the industry id and title from the
 * arguments, onCreateView inflates the list layout and binds mGridView, and onViewCreated requests
 * the industry's merchants, handing the reply to MerchantsListCallback with this fragment.
 * onResume logs a screen-view analytics event when a title is known.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.IndustryMerchantID
import smrt.media.wink.utils.ws.WebServices

class MerchantsListFragment : Fragment(){
    lateinit var mGridView: RecyclerView
    private var industryId: String = ""
    private var industryTitle: String = ""

    /**
     * Built lazily on first use, which happens in onViewCreated, and kept for the fragment's
     * lifetime.
     */
    private val webServices: WebServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        arguments?.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.apply {
            this.getString("KEY_AUTH_TOKEN")
        }
        arguments?.takeIf { it.containsKey("KEY_INDUSTRY_ID") }?.apply {
            // If the key exists but holds null, toString turns it into the text "null" rather than
            // leaving the empty default.
            industryId = (this.getString("KEY_INDUSTRY_ID") as String?).toString()
        }
        arguments?.takeIf { it.containsKey("KEY_MER_IND_TITLE") }?.apply {
            industryTitle = (this.getString("KEY_MER_IND_TITLE") as String?).toString()
        }
        val skin = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            ?: return
        val faceValue = skin.getString(getString(R.string.preference_file_skin_key), "")
    }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.merchants_list_fragment, c, false)
        mGridView = root.findViewById(R.id.listview_merchants_list)
        return root
    }

    override fun onResume() {
        super.onResume()
        // A missing title key leaves the empty default, so no event is logged. A stored null title
        // becomes "null" and is logged.
        if (industryTitle.length > 0) {
            val bundle = Bundle()
            // For a title of Food, the screen name is "WINK+ Merchants: Food Industry".
            bundle.putString("screen_name", "WINK+ Merchants: $industryTitle Industry")
            // The class name is sent as a fixed string, not read from the fragment.
            bundle.putString("screen_class", "MerchantsListActivity")
            Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mGridView is assigned in onCreateView, before this request starts. The request is
        // sent again each time the view is recreated, for example after returning from the back
        // stack.
        webServices.getMerchantsListByIndustry(IndustryMerchantID(industryId)).enqueue(MerchantsListCallback(this))
    }
}
