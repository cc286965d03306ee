/*
 * Shows motoring items in a two-column grid, fetched with the auth token passed in the fragment
 * arguments. onCreate reads the token, onCreateView inflates the layout and sets up the grid, and
 * onViewCreated enqueues the list request with a MotoringListCallback that is given this fragment,
 * then reads the skin setting from shared preferences. The Retrofit service is built lazily, so
 * the request in onViewCreated is what first builds it. The token has to be read in onCreate,
 * which runs before onViewCreated sends it.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.WinkBalanceCacheRepository
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.R
import smrt.media.wink.models.AppMotoring
import smrt.media.wink.models.RequestConvertWinkToEVoucher
import smrt.media.wink.utils.ws.WebServices
import javax.inject.Inject

class WinkGoFragment : HiltWinkGoFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var mGridView: RecyclerView
    @Inject lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    @Inject lateinit var winkBalanceCacheRepository: WinkBalanceCacheRepository
    var winkGoList: List<AppMotoring>? = null
    val emptyText: String = ""
    var authToken: String = ""
    var skin: String = ""

    /**
     * lazy runs WebServicesProvider once per fragment instance, so each instance builds its own
     * Retrofit client even though the provider object is shared.
     */
    private val webServices: WebServices by lazy(WebServicesProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, authToken keeps its empty default.
        if (arguments != null) {
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wink_go_fragment, container, false)
        mGridView = view.findViewById<View>(R.id.listview_wink_go) as RecyclerView
        val rootLayout = view.findViewById<View>(R.id.wink_go_main_container) as LinearLayout

        // The grid lays items out two per row.
        mGridView.layoutManager = GridLayoutManager(requireContext(), 2)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val winkGoRequest =
            RequestConvertWinkToEVoucher(authToken)
        // The call is asynchronous, so the list arrives later through the callback, and the skin
        // below is read without waiting for it.
        webServices.getWINKGoList(winkGoRequest)
            .enqueue(MotoringListCallback(this))

        val sharedPreferences =
            requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: return

        // A missing skin key gives an empty string.
        skin = sharedPreferences.getString(getString(R.string.preference_file_skin_key), "").toString()
    }

    // Builds the web service client on first use.
    private object WebServicesProvider : () -> WebServices {
        override fun invoke(): WebServices {
            val builder = retrofit2.Retrofit.Builder()
            builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
            val factory = GsonConverterFactory.create()
            // The call adapter factory and the Gson converter are registered before build, and the
            // fixed base URL is prefixed to the paths declared on WebServices.
            return builder.addConverterFactory(factory).baseUrl("https://api.example/").build().create(WebServices::class.java)
        }
    }
}
