/*
 * Runs one redeem page of the e-voucher pager, taking the auth token and conversion rate from the
 * bundle the pager adapter builds and the saved skin key from shared preferences. When the rate
 * arrives as 0, it asks the web service for it through RateConversionCallback2; otherwise it
 * attaches a text watcher to the points entry. The redeem button hides the keyboard, shows the
 * progress bar and passes the click on to app.ui2.ViewClickListener.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.data.repository.WinkBalanceCacheRepository
import app.domain.usecase.SessionDestructionUseCase
import javax.inject.Inject
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

//First page of the viewpager in the E-voucher screen
//Handles the conversion of points to voucher value and the call to redeem it
class EvoucherRedeemFragment :  HiltEvoucherRedeemFragment() {
    var authToken: String = ""
    /**
     * 0 means no rate was passed in; onCreateView then requests the rate instead of attaching the
     * value watcher.
     */
    var conversionRate: Int = DEFAULT_VALUE
    var skinKey: String = ""
    lateinit var etEvoucherRedemption: EditText
    lateinit var txtEVoucherValue: TextView
    lateinit var loadingProgress: ProgressBar

    @Inject
    lateinit var winkBalanceCacheRepository: WinkBalanceCacheRepository

    @Inject
    lateinit var sessionDestructionUseCase: SessionDestructionUseCase

    /**
     * Built once on first access; every request this fragment makes shares the instance.
     */
    val webServices: WebServices by lazy {
        val builder = retrofit2.Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create()).baseUrl("https://webservices.example/").build().create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing token becomes the text "null", since toString on a null String? returns
            // that.
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            val winkBalance = requireArguments().getInt("KEY_WINK_BALANCE")

            conversionRate = requireArguments().getInt("KEY_WINK_TO_EVOUCHER_RATE")

            // If the lookup yields null, onCreate returns here and skinKey stays empty.
            val sharedPref = requireActivity().getSharedPreferences(
                getString(R.string.preference_key), AppCompatActivity.MODE_PRIVATE
            ) ?: return
            // Falls back to empty text when no skin key has been saved.
            skinKey = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.evoucher_pager_fragment, container, false)
        etEvoucherRedemption = view.findViewById(R.id.et_evoucher_redemption)
        txtEVoucherValue = view.findViewById(R.id.evoucher_redemption_value)

        view.findViewById<Button>(R.id.btn_evoucher_redemption).setOnClickListener {
            //Hides the keyboard/ime
            it.let { anyView ->
                val manager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the clicked button's window token, so the keyboard is hidden for the window
                // that holds this page.
                manager.hideSoftInputFromWindow(anyView.windowToken, 0)
            }

            //Shows a loading indicator and opens the redemption confirmation
            loadingProgress.visibility = View.VISIBLE
            // The entry text is read as-is at click time, with no number check here.
            val voucherAmount = etEvoucherRedemption.text.toString()
            val confirmationFragment =
                androidx.fragment.app.Fragment().apply {
                    arguments = bundleOf(
                         "KEY_AUTH_TOKEN" to authToken,
                        "KEY_REDEEM_POINTS" to voucherAmount
                    )
                }
            // Passes the button view on to app.ui2.ViewClickListener, built with 0 and this
            // fragment.
            app.ui2.ViewClickListener(0, this).onClick(it)
        }
        // Bound after the listener is registered; the listener can still use it, because clicks
        // only arrive after onCreateView has returned.
        loadingProgress = view.findViewById(R.id.loading_evoucher_redemption)

        // Example: a bundle without KEY_WINK_TO_EVOUCHER_RATE reads as 0, so the rate is fetched.
        // A bundle carrying 2 attaches the watcher at once, and the value updates as the user
        // types.
        if (conversionRate == 0) {
            webServices.getConversionRate().enqueue(RateConversionCallback2(this))
        } else {
            etEvoucherRedemption.addTextChangedListener(EVoucherValueWatcher(this))
        }
        return view
    }

    companion object {
        private const val DEFAULT_VALUE: Int = 0
    }
}
