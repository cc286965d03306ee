/*
 * Runs the screen that redeems points for WINK on an advertiser's campaign. onCreate copies the
 * advert details from the arguments. onCreateView binds the views, wires the header, redeem and
 * no-WINK buttons, and starts the conversion-rate and campaign-balance requests. onResume clears
 * the input and reloads the user's balance. Its public fields are shared state: the callbacks
 * receive this fragment, and DialogActionClickListener reads advId, advImage, advImageLink,
 * advName, winkBalance and winkToEVoucherRate when starting WINKActivity. The views are bound
 * before the requests are sent.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.events.MultiActionClickListener2
import app.ui.events.FormSubmitClickListener
import app.ui.events.NavigationClickListener
import com.squareup.picasso.Picasso
import app.domain.usecase.SessionDestructionUseCase
import javax.inject.Inject
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequestConvertPointToWink
import smrt.media.wink.models.User
import smrt.media.wink.utils.ws.WebServices

class PointWinkRedemptionFragment : HiltPointWinkRedemptionFragment() {
    lateinit var imgHeader: ImageView
    lateinit var txtPointsBalance: TextView
    lateinit var etPointsRedemption: EditText
    lateinit var winkRedemptionText: TextView
    lateinit var btnRedemption: Button
    var advId: Int = 0
    /**
     * This class never assigns winkBalance, maxWinkPoints or winkToEVoucherRate, so they read 0
     * unless another class sets them.
     */
    var winkBalance: Int = 0
    var maxWinkPoints: Int = 0
    var winkToEVoucherRate: Int = 0
    lateinit var containerInput: LinearLayout
    lateinit var containerNoWink: LinearLayout
    lateinit var txtNoWinkLarge: TextView
    private lateinit var btnNoWink: Button
    /**
     * Read by WinkConversionCallback when the server reports a locked account or an
     * auth_token_status of "0".
     */
    @Inject lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    var authToken = ""
    var advImage = ""
    var advImageLink = ""
    var advName = ""
    /**
     * Filled in onViewCreated from shared preferences and passed to the alert dialogs that
     * WinkConversionCallback shows.
     */
    var skin: String = ""

    val webServices: WebServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        // The block runs only when arguments exist. A missing string key becomes the text "null",
        // except KEY_ADV_IMG_LINK, which becomes "", so no header click listener is attached.
        arguments?.run {
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            // getInt returns 0 when the key is absent.
            advId = requireArguments().getInt("KEY_ADV_ID")
            advImage = (requireArguments().getString("KEY_ADV_IMG") as String?).toString()
            advImageLink = requireArguments().getString("KEY_ADV_IMG_LINK") ?: ""
            advName = (requireArguments().getString("KEY_ADV_NAME") as String?).toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.point_wink_rdp_fragment, c, false)
        imgHeader = root.findViewById(R.id.img_wink_redemption)
        txtPointsBalance = root.findViewById(R.id.wink_rdp_balance)
        etPointsRedemption = root.findViewById(R.id.et_wink_redemption)
        winkRedemptionText = root.findViewById(R.id.wink_redemption_wink)
        val winkRedemptionText1 = root.findViewById<TextView>(R.id.wink_rdp_text_points)
        btnRedemption = root.findViewById(R.id.btn_wink_redemption)
        val redemptionMainContainer : ScrollView = root.findViewById(R.id.wink_redemption_main_container)
        containerInput = root.findViewById(R.id.container_wink_redemption_input)
        containerNoWink = root.findViewById(R.id.container_wink_redemption_no_wink)
        txtNoWinkLarge = root.findViewById(R.id.txt_wink_redemption_no_wink_large)
        btnNoWink = root.findViewById(R.id.btn_wink_redemption_no_wink)
        // The header is clickable only when an image link was given.
        if (advImageLink.isNotEmpty()) { imgHeader.setOnClickListener(MultiActionClickListener2(2, this)) }
        // The image URL is the fixed prefix followed by advImage, and the bitmap is resized to 600
        // by 320 pixels before display.
        Picasso.get().load("https://images.example/assets" + advImage).resize(600, 320).into(imgHeader)
        btnRedemption.setOnClickListener(FormSubmitClickListener(3, this))
        btnNoWink.setOnClickListener(NavigationClickListener(5, this))
        webServices.getConversionRate().enqueue(RateConversionCallback(this))
        val request = RequestConvertPointToWink(0, advId, authToken, "")
        // Both requests start on every view creation, so returning from the back stack fetches the
        // rate and campaign balance again.
        webServices.getWINKBalByCampaignId(request).enqueue(ConvertPointCallback(this))
       return root
    }

    /**
     * Runs after onCreateView, so etPointsRedemption is already bound. The input is emptied and
     * the balance refetched each time the screen returns to the foreground.
     */
    override fun onResume() { super.onResume(); etPointsRedemption.text.clear(); webServices.getUserBalance(User(authToken)).enqueue(UserBalanceCallback(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skin = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing skin key gives the empty string.
        this.skin = skin.getString(getString(R.string.preference_file_skin_key), "").toString()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
