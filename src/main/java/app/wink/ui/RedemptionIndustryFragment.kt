/*
 * Loads the data for a redemption screen. In onCreate, when arguments are present, it reads the
 * auth token and the stored skin, then starts two requests on a lazily built Retrofit service. One
 * request is for a large banner, handled by TopMerchantCallback. The other is for an industry
 * list, whose handler is wrapped in RetryCallback (imported as ResultCallback) and receives a
 * loading dialog. Both requests are enqueued in onCreate, before onCreateView binds the grid,
 * header flipper and instruction text.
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
import app.net.RetryCallback as ResultCallback
import app.ui3.showLoadingDialog
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequestWINKAds
import smrt.media.wink.utils.ws.WebServices

class RedemptionIndustryFragment : Fragment(){
  private var authToken = ""
  private var skin = ""
  lateinit var txtInstruction: TextView
  lateinit var headerFlipper: ViewFlipper
  lateinit var mHorizontalGridView: RecyclerView

  private val webServices by lazy(RedemptionServiceFactory)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // No arguments means no token, no skin and no requests.
    arguments?.apply {
      authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
      // Because apply is inline, this return leaves onCreate itself, so neither request starts
      // when no preferences object is returned.
      val sharedPref = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
      // A missing skin falls back to "", which is what showLoadingDialog then receives.
      skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()

      // Load the large banner
      val postFields = RequestWINKAds(authToken, "")
      // this@RedemptionIndustryFragment is needed because inside apply, this is the arguments
      // Bundle.
      webServices.getRedemptionIndLargeBanner(postFields)
        .enqueue(TopMerchantCallback(this@RedemptionIndustryFragment))

      // Load the industry list while a loading dialog is shown
      val dialog = showLoadingDialog(requireContext(), skin)
      val postIndListFields = RequestWINKAds(authToken, "")
      // The call is kept in a variable because the retry wrapper is given this same call object
      // along with the result handler.
      val indListCall = webServices.getRedemptionIndList(postIndListFields)
      indListCall
        .enqueue(ResultCallback(false, indListCall, IndustryListCallback(dialog, this@RedemptionIndustryFragment)))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.redemption_industry_fragment, container, false
    )
    mHorizontalGridView = view.findViewById(R.id.redemption_ind_gridview)
    headerFlipper = view.findViewById(R.id.redemption_ind_header_flipper)
    val mainLayout = view.findViewById<LinearLayout>(R.id.redemption_ind_main_container)
    txtInstruction = view.findViewById(R.id.redemption_ind_txt_instruction)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Used as the lazy initializer, so the service is first built by the banner request in onCreate.
   */
  private object RedemptionServiceFactory: Function0<WebServices> {
    override fun invoke(): WebServices {
      return Retrofit.Builder()
        .addCallAdapterFactory(ServiceCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("https://api.example/")
        .build()
        .create(WebServices::class.java)
    }
  }
}
