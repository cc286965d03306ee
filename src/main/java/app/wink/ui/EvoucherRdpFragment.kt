/*
 * Builds the e-voucher redemption screen. It reads the auth token, balance and conversion rate
 * from its arguments, then binds the header, the balance texts and the pager from the inflated
 * layout. It also starts async web-service calls whose callbacks receive the fragment itself. The
 * balance is shown from the arguments when the view is created, and a fresh balance request is
 * sent on resume once skinLoaded has been set in onViewCreated. EvoucherPagerAdapter turns each
 * pager position into a child fragment, passing on the token and rate, plus the balance for redeem
 * pages, as they stand when the page is created.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import smrt.media.wink.R
import smrt.media.wink.models.RequestWINKAds
import smrt.media.wink.models.User
import smrt.media.wink.utils.ws.WebServices

//Main component of the E-voucher screen
//Handles the viewpager's adapter and paging
class EvoucherRdpFragment : Fragment() {
    /**
     * Set only in onViewCreated, and onResume requests a fresh balance only when it is true. Since
     * onViewCreated runs before onResume, it is normally already true on the first resume.
     */
    var skinLoaded = false
    lateinit var headerFlipper: ViewFlipper
    lateinit var txtWINKsTotal: TextView
    lateinit var txtWINKUnit: TextView
    lateinit var mPager: ViewPager2
    var authToken: String = ""
    /**
     * Balance and rate both start at DEFAULT_VALUE (0) and keep it when there are no arguments; a
     * key missing from the bundle also reads as 0.
     */
    var winkBalance: Int = DEFAULT_VALUE
    var evoucherRate: Int = DEFAULT_VALUE

    /**
     * Created on first access and then kept, so every request from this fragment goes through one
     * Retrofit instance with the custom call adapter and the Gson converter.
     */
    private val webServices: WebServices by lazy {
        val builder = retrofit2.Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create()).baseUrl("https://webservices.example/").build().create(WebServices::class.java)
    }

    /**
     * Writes the balance as digits. Only a balance of exactly 1 switches the unit to the singular
     * string; any other value leaves the unit text as the layout or an earlier call set it. Needs
     * onCreateView to have bound both TextViews.
     */
    fun updateBalanceText() {
        txtWINKsTotal.text = winkBalance.toString()
        if (winkBalance == 1) {
            txtWINKUnit.text = requireActivity().getString(R.string.wink_unit_singular)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing token turns into the text "null", because toString on a null String?
            // returns that.
            authToken = (requireArguments().getString("KEY_AUTH_TOKEN") as String?).toString()
            winkBalance = requireArguments().getInt("KEY_WINK_BALANCE")
            evoucherRate = requireArguments().getInt("KEY_WINK_TO_EVOUCHER_RATE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wink_evoucher_rdp_fragment, container, false)
        headerFlipper = view.findViewById(R.id.evoucher_rdp_flipper)
        txtWINKsTotal = view.findViewById(R.id.evoucher_rdp_balance)
        txtWINKUnit = view.findViewById(R.id.evoucher_rdp_wink_unit)
        mPager = view.findViewById(R.id.evoucher_rdp_viewpager)
        val scrollView = view.findViewById<View>(R.id.evoucher_rdp_main_container) as ScrollView
        // Both requests run asynchronously, and their callbacks get this fragment; all the
        // lateinit views are already bound above.
        webServices.getActiveRdpMode().enqueue(PartnersCallback(this))

        //Loads the large banner ads
        val request = RequestWINKAds(authToken, "")
        webServices
            .getRedemptionIndLargeBanner(request)
            .enqueue(TopMerchantCallback2(this))

        // Shows the balance from the arguments at once, before any network reply.
        updateBalanceText()
        return view
    }

    override fun onResume() {
        super.onResume()
        if (skinLoaded) {
            webServices
                .getUserBalance(User(authToken))
                .enqueue(UserBalanceCallback2(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the preferences lookup yields null, the method returns early and skinLoaded stays
        // false, so onResume never refetches the balance.
        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), AppCompatActivity.MODE_PRIVATE
        ) ?: return
        val skinKey = sharedPref.getString(getString(R.string.preference_file_skin_key), "")
        skinLoaded = true
    }

    //Adapter for the viewpager in the e-voucher screen
    inner class EvoucherPagerAdapter(fa: FragmentActivity, private val pageCount: Int) :
        FragmentStateAdapter(fa) {
        /**
         * Fixed at construction; the pager asks for this count and calls createFragment for each
         * position it needs to show.
         */
        override fun getItemCount(): Int = pageCount
        override fun createFragment(position: Int): Fragment {
            // The token is named through this@EvoucherRdpFragment: inside apply a bare authToken is the new page's own (empty).
            // Position 1 becomes NetsRedemptionFragment2 only when there is more than one page.
            // Every other position, and a single page, gets EvoucherRedeemFragment, which is the
            // only one that also receives the balance.
            return if (pageCount > 1 && position == 1) {
                return NetsRedemptionFragment2().apply {
                    arguments = bundleOf(
                        "KEY_AUTH_TOKEN" to this@EvoucherRdpFragment.authToken,
                        "KEY_WINK_TO_EVOUCHER_RATE" to evoucherRate
                    )
                }
            } else {
                // Values are copied into the bundle when the pager creates the page, so later
                // changes to winkBalance or evoucherRate reach only pages created afterwards.
                EvoucherRedeemFragment().apply {
                    arguments = bundleOf(
                        "KEY_AUTH_TOKEN" to this@EvoucherRdpFragment.authToken,
                        "KEY_WINK_BALANCE" to winkBalance,
                        "KEY_WINK_TO_EVOUCHER_RATE" to evoucherRate
                    )
                }
            }
        }

    }
    companion object {
        private const val DEFAULT_VALUE: Int = 0
    }
}
