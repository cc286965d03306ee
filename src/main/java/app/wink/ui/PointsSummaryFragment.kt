/*
 * Shows the user's used-points history in a list with a segmented filter. The filter calls back
 * onPositionChanged, which maps the chosen position to a number and enqueues a getUsedPointsList
 * request; its ItemListCallback receives this fragment. The same request runs once with position
 * 1's number when the view is created. The auth token comes from the arguments, and each resume
 * logs a screen-view analytics event.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.redemption.PointsSummaryAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.core.os.bundleOf
import smrt.media.wink.R
import smrt.media.wink.android.view.CustomSegementHistory
import smrt.media.wink.models.WinkPointPromotion
import smrt.media.wink.utils.ws.WebServices

//Displays the summary of points used by the user
class PointsSummaryFragment : Fragment(), CustomSegementHistory.HistoryFilterListener {
    /**
     * listview and emptyTxt are bound in onViewCreated before the first request is enqueued.
     */
    lateinit var listview: RecyclerView
    var pointsAdapter: PointsSummaryAdapter? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Stays empty when the arguments lack KEY_AUTH_TOKEN; requests are still sent with it.
     */
    var authToken = ""
    lateinit var emptyTxt: TextView

    private val webServices: WebServices by lazy {
        val builder = retrofit2.Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create()).baseUrl("https://webservices.example/").build().create(WebServices::class.java)
    }

    //Handles callback once user selects a filter option
    override fun onPositionChanged(position: Int) {
        // Position 1 sends 30 and position 2 sends 3; any other position sends no request and
        // leaves the current list as it is.
        if(position == 1) {
            loadUsedPoints(30, authToken)
        }else if(position == 2){
            loadUsedPoints(3, authToken)
        }
    }

    /**
     * Each call enqueues a separate request and returns at once; the reply goes to
     * ItemListCallback along with this fragment.
     */
    fun loadUsedPoints(number: Int, auth: String) {
        webServices
            .getUsedPointsList(
                WinkPointPromotion(
                    auth, number
                )
            )
            .enqueue(ItemListCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        val extras = arguments
        // Checks for the key first, so a bundle without a token leaves authToken empty rather than
        // "null".
        if (extras != null && extras.containsKey("KEY_AUTH_TOKEN")) {
            authToken = (extras.getString("KEY_AUTH_TOKEN") as String?).toString()
        }
        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), AppCompatActivity.MODE_PRIVATE
        ) ?: return
        val skinKey = sharedPref.getString(getString(R.string.preference_file_skin_key), "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.points_summary_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Built and sent on every resume, so each return to this screen logs another screen view.
        val screenEvent = bundleOf(
            "screen_name" to
            "Used Points Summary",
            "screen_class" to
            "PointsSummaryActivity"
        )
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listview = view.findViewById(R.id.lv_points_summary)
        val historyFilter =
            view.findViewById<CustomSegementHistory>(R.id.used_points_filtering_view)
        // Selects position 1 before this fragment is registered as the listener, and the load
        // below then requests 30 to match that selection.
        historyFilter.setFiltering(1)
        historyFilter.filteringPositionChangeListener = this
        emptyTxt = view.findViewById(R.id.points_summary_empty_txt)
        //Loads the used points with the default filter option
        loadUsedPoints(30, authToken)
    }
}
