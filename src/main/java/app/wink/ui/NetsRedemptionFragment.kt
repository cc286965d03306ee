/*
 * Shows a NETS redemption screen built from a ResponseNETSCANID passed in the arguments: rotating
 * banner images, an instruction line with the top-up value, and one radio button per CAN ID.
 * Submitting sends the checked CAN ID through redeem. redeem posts a request over a lazily built
 * Retrofit service and blocks touches on the activity window until RedemptionCallback runs. The
 * callback restores touch, then shows a session dialog, a success dialog or an error dialog
 * depending on the response. The skin read from shared preferences in onViewCreated sets the page
 * background and later colours the dialogs, so it is loaded before any response can arrive.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.domain.usecase.SessionDestructionUseCase
import app.ui.events.DialogActionClickListener2
import app.ui.events.DialogClickListener
import app.session.SessionDialogs.showSessionDialog
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog as showSimpleAlertDialog
import com.squareup.picasso.Picasso
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.RequestCANID_TokenId
import smrt.media.wink.models.ResponseNETSCANID
import smrt.media.wink.utils.ws.WebServices

/**
 * Zero start value for usedWinks and the fixed third field of every redemption request.
 */
private const val DEFAULT_COUNT = 0

/**
 * NETS RDP UI
 */
class NetsRedemptionFragment : NetsRedemptionFragmentBase() {

    private lateinit var loadingProgress: ProgressBar
    private lateinit var headerFlipper: ViewFlipper
    private lateinit var txtRdpValue: TextView
    private lateinit var rpCards: RadioGroup
    private lateinit var btnSubmit: Button
    private lateinit var containerMain: RelativeLayout

    /**
     * Filled from the KEY_AUTH_TOKEN argument in onCreate; stays empty when the key is absent.
     */
    private var authToken = ""
    /**
     * Replaced by KEY_NETS_USED_WINKS when that key is present, and sent as text in each request.
     */
    private var usedWinks = DEFAULT_COUNT

    @Inject
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase
    /**
     * Skin name from shared preferences, set in onViewCreated; until then it is empty and matches
     * no colour branch.
     */
    private var skin = ""

    /**
     * Accessor for the CAN ID radio group; like the field itself, it throws if called before
     * onViewCreated has assigned it.
     */
    fun getRpCards(): RadioGroup {
        return rpCards
    }

    /**
     * The submit button always passes false for flag, which selects the two-button success dialog;
     * true selects the single OK dialog. flag is also sent inside the request.
     */
    fun redeem(cardId:String, flag: Boolean) {
        loadingProgress.visibility = View.VISIBLE
        // Block touches while the request is running
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Request fields in order: token, chosen CAN ID, DEFAULT_COUNT, an empty string, usedWinks
        // as a decimal string, and flag; for usedWinks 3 the fifth field is "3".
        val data = RequestCANID_TokenId(
            authToken,
            cardId,
            DEFAULT_COUNT,
            "",
            usedWinks.toString(),
            flag
        )
        // The call runs asynchronously; the callback holds the fragment and the card ID so it can
        // build dialogs once the reply arrives.
        webServices.NETSRedemption(data)
            .enqueue(RedemptionCallback(cardId = cardId, fragment = this, useCustomDialog = flag))
    }

    /**
     * Handles the redemption reply for one card and keeps a strong reference to the fragment until
     * Retrofit delivers a result.
     */
    private class RedemptionCallback(

            private val cardId: String,
            private val fragment: NetsRedemptionFragment,
            private val useCustomDialog: Boolean) : Callback<ResponseNETSCANID> {

        /**
         * On a network or conversion failure only the spinner and the touch block are undone; no
         * message is shown.
         */
        override fun onFailure(call: Call<ResponseNETSCANID>, t: Throwable) {
            fragment.loadingProgress.visibility = View.GONE
            fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

        override fun onResponse(
            call: Call<ResponseNETSCANID>,
            response: Response<ResponseNETSCANID>
        ) {
            fragment.loadingProgress.visibility = View.GONE
            // Touch is restored before the isAdded check so a detached fragment does not leave the
            // activity window unresponsive.
            fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // Nothing below runs once the fragment has left its activity, since requireActivity
            // and getString would throw.
            if (!fragment.isAdded) return

            val responseBody = response.body()
            // An error status or an empty body ends the callback without a dialog, with the
            // spinner already hidden.
            if (responseBody != null && response.isSuccessful) {
                val activity = fragment.requireActivity()
                // Server text may contain HTML; it is flattened to plain text for the dialogs.
                val message = HtmlCompat.fromHtml(responseBody.response_message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                val accountLocked = responseBody.account_locked

                // A locked account shows only the login option dialog; the success or failure
                // dialog below is skipped.
                if (accountLocked) {
                    // A blank message becomes null, so the session dialog gets no message text
                    // instead of an empty one.
                    val messageToDisplay = responseBody.response_message.takeIf { it.isNullOrBlank().not() }
                    showSessionDialog(activity, accountLocked, null, fragment.sessionDestructionUseCase, messageToDisplay)
                    return
                }

                val isSuccess = responseBody.success
                // If success, show an alert dialog.
                if (isSuccess) {
                    if (useCustomDialog) {
                        val alertBuilder = AlertDialog.Builder(fragment.requireActivity())
                        val inflater = fragment.requireActivity().layoutInflater
                        val view = inflater.inflate(R.layout.alert_dialog, null)
                        alertBuilder.setView(view)
                        val txtMsg = view.findViewById<TextView>(R.id.txt_alert_msg)
                        txtMsg.text = message
                        val btnOk = view.findViewById<Button>(R.id.btn_alert_ok)
                        // Only blue, red and green restyle the OK button; other skins keep the
                        // layout's default button background.
                        when(fragment.skin) {
                            "blue" -> btnOk.background = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.rounded_dialog_button_blue)
                            "red" -> btnOk.background = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.rounded_dialog_button_red)
                            "green" -> btnOk.background = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.rounded_dialog_button_green)
                        }
                        val alertDialog: AlertDialog = alertBuilder.create()
                        // A transparent window background lets the inflated layout's own shape
                        // show as the dialog outline.
                        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Click code 1, together with the fragment and the dialog, is handed to
                        // DialogClickListener.
                        btnOk.setOnClickListener(DialogClickListener(alertDialog, fragment, 1))
                        alertDialog.show()
                    } else {
                        val tripleDotDialog =
                                createDuoButtonDialog(
                                        message,
                                        activity,
                                        fragment.skin,
                                        fragment.getString(R.string.alert_btn_yes),
                                        fragment.getString(R.string.alert_btn_no)
                                )
                        // show is called before findViewById because the dialog's views exist only
                        // after it is shown.
                        tripleDotDialog.show()
                        val btnYes = tripleDotDialog.findViewById<Button>(R.id.btn_alert_right)
                        // Only the right button gets a handler here, carrying the card ID and code
                        // 0.
                        btnYes.setOnClickListener(GenericClickListener(fragment, cardId, tripleDotDialog, 0))
                    }

                } else {
                    // A message that is empty after HTML stripping falls back to the
                    // nets_rdp_failed string.
                    if (message.isEmpty()) {
                        val serverData = fragment.getString(R.string.nets_rdp_failed)
                        showSimpleAlertDialog(serverData, activity, fragment.skin, false)
                    } else {
                        showSimpleAlertDialog(message, activity, fragment.skin, false)
                    }
                }
            }
        }
    }

    /**
     * Built on first use, which is the first redeem call, and reused for later calls; Gson maps
     * the JSON replies.
     */
    private val webServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.rewards.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.apply {
                // Casting through String? keeps a null lookup from throwing here.
                authToken = (getString("KEY_AUTH_TOKEN") as String?).toString()
            }
            it.takeIf { it.containsKey("KEY_NETS_RESPONSE") }?.apply {
                @Suppress("UNUSED_VARIABLE") val netsData = getParcelable<ResponseNETSCANID>("KEY_NETS_RESPONSE")
            }
            it.takeIf { it.containsKey("KEY_NETS_USED_WINKS") }?.apply {
                usedWinks = getInt("KEY_NETS_USED_WINKS")
            }
        }
    }

    /**
     * Views are looked up in onViewCreated, not here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nets_rdp_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again here rather than kept from onCreate; the later !! requires this argument to
        // be present.
        val netsData = arguments?.takeIf { it.containsKey("KEY_NETS_RESPONSE") }
            ?.getParcelable<ResponseNETSCANID>("KEY_NETS_RESPONSE")
        loadingProgress = view.findViewById(R.id.loading_nets_redemption)
        headerFlipper = view.findViewById(R.id.nets_rdp_flipper)
        txtRdpValue = view.findViewById(R.id.txt_nets_rdp_value)
        rpCards = view.findViewById(R.id.nets_rdp_cards_list)
        btnSubmit = view.findViewById(R.id.btn_nets_rdp_submit)
        containerMain = view.findViewById(R.id.nets_rdp_main_container)

        // One full-size ImageView per ad; only ads with a non-empty banner_url become clickable.
        netsData!!.netstopup_ads_list.forEach {
            val bannerImage = ImageView(requireContext())
            if (it.banner_url.isNotEmpty()) {
                bannerImage.setOnClickListener(DialogActionClickListener2(it, this))
            }
            // large_image is appended directly after the image host with no separator added.
            Picasso.get().load("https://images.rewards.example${it.large_image}").into(bannerImage)
            bannerImage.scaleType = ImageView.ScaleType.CENTER_CROP
            bannerImage.adjustViewBounds = true
            headerFlipper.addView(bannerImage)
        }
        // Starts cycling the banners at the flipper's own interval.
        headerFlipper.startFlipping()

        txtRdpValue.text = getString(R.string.nets_rdp_instruction, netsData.topup_value)

        // One shared params object serves all radio buttons; setMargins takes pixels, so 10 is not
        // scaled by screen density.
        val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        
        params.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setMargins(10, 0, 10, 0)
        }

        val canIdList = netsData.canid_list
        // Radio IDs run 0, 1, 2 in list order, so checkedRadioButtonId doubles as the index into
        // canid_list; the first button starts checked.
        var id = 0
        canIdList.forEach {
            val radioButton = AppCompatRadioButton(requireActivity(), null)
            if(id == 0){
                radioButton.isChecked = true
            }
            radioButton.text = it.customer_canid
            radioButton.id = id++
            getRpCards().addView(radioButton, params)
        }

        // With nothing checked, checkedRadioButtonId is -1, getOrNull gives null and the click is
        // ignored; checking the third button gives ID 2 and so canid_list[2].
        btnSubmit.setOnClickListener { this.redeem((netsData?.canid_list?.getOrNull(rpCards.checkedRadioButtonId) ?: return@setOnClickListener).customer_canid.toString(),false) }

        val sharedPref = requireActivity().getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
                ?: return
        skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
        // pink maps to the base home_bg drawable; an unknown or empty skin yields 0.
        val background = when(skin) {
            "green" -> {
                R.drawable.home_bg_green
            }
            "pink" -> {
                R.drawable.home_bg
            }
            "red" -> {
                R.drawable.home_bg_red
            }
            "blue" -> {
                R.drawable.home_bg_blue
            }
            else -> 0
        }
        // Resource 0 clears the container background.
        containerMain.setBackgroundResource(background)
    }
}
