/*
 * Sets up a redemption screen that depends on winkToEvoucherRate. The rate and an auth token come
 * from the arguments, and the skin comes from shared preferences. When no rate was passed,
 * onCreateView requests it from the server through RateConversionCallback3. Otherwise it attaches
 * EvoucherValueWatcher to the input field right away. The redemption button is wired to
 * ClickHandler with action 4 and this fragment.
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
import android.widget.ProgressBar
import android.widget.TextView
import app.domain.usecase.SessionDestructionUseCase
import app.ui2.ClickHandler
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

class NetsRedemptionFragment2: NetsRedemptionFragment2Base() {
    var winkToEvoucherRate = DEFAULT_INDEX
    var authToken: String = ""
    var skin: String = ""
    lateinit var etEvoucherRedemption: EditText
    lateinit var txtEVoucherValue: TextView
    lateinit var loadingProgress: ProgressBar

    /**
     * Created on first access; within this file it is touched only when the rate is 0.
     */
    val webServices by lazy(WebServicesProvider)
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skin is loaded only when arguments exist, so without arguments it stays empty. The
        // return inside this block exits onCreate entirely.
        arguments?.let {
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            winkToEvoucherRate = requireArguments().getInt("KEY_WINK_TO_EVOUCHER_RATE")
            val sharedPref = requireActivity().getSharedPreferences(
                getString(R.string.preference_key), Context.MODE_PRIVATE
            ) ?: return
            skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.nets_rdp_pager_fragment, container, false)
        etEvoucherRedemption = view.findViewById(R.id.et_nets_redemption)
        txtEVoucherValue = view.findViewById(R.id.nets_redemption_value)
        val redemptionButton = view.findViewById<Button>(R.id.btn_nets_redemption)
        redemptionButton.setOnClickListener(
            ClickHandler(
                4,
                this
            )
        )
        loadingProgress = view.findViewById(R.id.loading_nets_pager_redemption)
        // A rate of 0 is treated as unknown, whether it was passed explicitly or defaulted by
        // getInt for a missing key. In that branch this method attaches no text watcher to the
        // input field.
        if (winkToEvoucherRate == 0) {
            webServices.getConversionRate().enqueue(
                RateConversionCallback3(
                    this
                )
            )
        } else {
            etEvoucherRedemption.addTextChangedListener(
                EvoucherValueWatcher(
                    this
                )
            )
        }
        return view
    }

    private companion object {
        private val WebServicesProvider: () -> WebServices = {
            Retrofit.Builder()
                .addCallAdapterFactory(ServiceCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://webservices.rewards.example/")
                .build()
                .create(WebServices::class.java)
        }

        private const val DEFAULT_INDEX = 0
    }
}
