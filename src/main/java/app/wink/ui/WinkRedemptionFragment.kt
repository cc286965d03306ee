/*
 * Shows a points-to-winks conversion for one advertiser. onCreate copies the token, advertiser id,
 * image, points and rates from the arguments. onCreateView binds the views, loads the banner and
 * sends the conversion request, whose reply goes to ConvertPointCallback2. onViewCreated reads the
 * skin and sets hasLoaded, after which each onResume requests the user balance, handled by
 * UserBalanceCallback3 through the balance, totalText and totalUnitText members.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.data.repository.WinkBalanceCacheRepository
import app.domain.usecase.SessionDestructionUseCase
import app.ui.events.ActionClickListener3
import app.ui.events.TaggedClickListener
import smrt.media.wink.R
import javax.inject.Inject
import smrt.media.wink.models.RequestConvertPointToWink
import smrt.media.wink.models.User
import smrt.media.wink.utils.ws.WebServices

class WinkRedemptionFragment : HiltWinkRedemptionFragment() {
  private var advId: Int = 0
  private var authToken: String = ""
  private var advImage: String = ""
  var advImageLink: String = ""
  private var pointsUsed: String = ""
  /**
   * From KEY_WINK_BALANCE; 0 when the key is missing.
   */
  var winkBalance = 0
  private var hasLoaded = false
  /**
   * Set by UserBalanceCallback3 from the server reply before it is shown in totalText.
   */
  internal var balance = 0
  /**
   * From KEY_WINK_TO_EVOUCHER_RATE; 0 when missing.
   */
  var evoucherRate = 0
  var skin = ""

  /**
   * Created on first access and reused for both the conversion and balance requests.
   */
  private val webServices: WebServices by lazy {
    val builder = retrofit2.Retrofit.Builder()
    builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
    val converterFactory = GsonConverterFactory.create()
    builder.addConverterFactory(converterFactory).baseUrl("https://api.service.example/").build().create(WebServices::class.java)
  }

  @Inject lateinit var sessionDestructionUseCase: SessionDestructionUseCase
  @Inject lateinit var winkBalanceCacheRepository: WinkBalanceCacheRepository
  lateinit var bannerImage: ImageView
  lateinit var redeemedText: TextView
  lateinit var totalText: TextView
  lateinit var redeemedDottedLine: View
  lateinit var textUnitText: TextView
  lateinit var totalUnitText: TextView
  lateinit var redeemButton: Button

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments() is reached only when arguments exist. A missing int key gives 0, and a
    // missing string key gives "null" through toString(), except the image link, which stays empty.
    arguments?.let {
      authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
      advId = requireArguments().getInt("KEY_ADV_ID")
      advImage = (requireArguments().getString("KEY_ADV_IMG") as String?).toString()
      advImageLink = requireArguments().getString("KEY_ADV_IMG_LINK") ?: ""
      requireArguments().getString("KEY_ADV_NAME")
      winkBalance = requireArguments().getInt("KEY_WINK_BALANCE")
      pointsUsed = (requireArguments().getString("KEY_POINTS_USED") as String?).toString()
      evoucherRate = requireArguments().getInt("KEY_WINK_TO_EVOUCHER_RATE")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(R.layout.wink_fragment, container, false)

    bannerImage = view.findViewById(R.id.img_wink_banner)
    redeemedText = view.findViewById(R.id.wink_redeemed)
    totalText = view.findViewById(R.id.wink_total)
    textUnitText = view.findViewById(R.id.wink_text_unit)
    totalUnitText = view.findViewById(R.id.wink_total_unit)
    redeemButton = view.findViewById(R.id.btn_evoucher_redemption)
    redeemedDottedLine = view.findViewById(R.id.wink_redeemed_dotted_line)
    val mainContainer = view.findViewById<View>(R.id.wink_main_container) as ScrollView


    // The banner only gets a click handler when a non-empty image link was passed.
    if (advImageLink.isNotEmpty()) {
      bannerImage.setOnClickListener(ActionClickListener3(2, this@WinkRedemptionFragment))
    }

    // advImage is appended right after the bucket name, so it must start with a slash to form a
    // valid path; a missing argument puts the text "null" here.
    val imgUrl = "https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-000000000000$advImage"
    val bannerImg = com.squareup.picasso.Picasso.get().load(imgUrl)
    // Picasso scales the image to 300 by 160 pixels and shows it in bannerImage once loaded,
    // without blocking this method.
    bannerImg.resize(300, 160)
    bannerImg.into(bannerImage)

            // Sent on every onCreateView, so each time the view is recreated the conversion is
            // requested again.
            val requestWinkBody = RequestConvertPointToWink(advId, 0, authToken, pointsUsed)
    webServices.convertPointToWINK(requestWinkBody).enqueue(ConvertPointCallback2(this))

    redeemButton.setOnClickListener(TaggedClickListener(3, this@WinkRedemptionFragment))


    return view
  }

  override fun onResume() {
    super.onResume()

    // hasLoaded is set in onViewCreated, which runs before onResume, so the balance is requested
    // on the first resume and on each later one.
    if (!hasLoaded) return

    val requestBody = User(authToken)
    webServices.getUserBalance(requestBody).enqueue(UserBalanceCallback3(this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val sharedPref = requireActivity()
      .getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
    // The skin key defaults to an empty string, giving skin "" when none was saved.
    skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()

    // Marks the view as ready so onResume starts requesting the balance.
    hasLoaded = true
  }
}
