/*
 * Runs the home screen for a signed-in associate. onCreate checks that the layout has every
 * required view, builds the binding, and reads the associate token and name from shared
 * preferences. It then wires the scan and voucher click handlers and asks the web service for the
 * voucher count. onActivityResult and onResume reuse the token stored by onCreate, so their
 * requests depend on it having run first. The Retrofit service is built on first use and shared by
 * every request, and signing out removes the stored token and name before reopening
 * HomeVitalActivity in a fresh task.
 */
package smrt.media.wink.android.activity

import app.net.adapter.ServiceCallAdapterFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import binding.AssociateHomeBinding
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.converter.gson.GsonConverterFactory as ResponseConverterFactory
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.HomeVitalActivity
import smrt.media.wink.models.RequesteVoucherList_With_Duration
import smrt.media.wink.models.RequesteVoucherVerificationByStaff
import smrt.media.wink.models.ResponseCustomereVoucherList
import smrt.media.wink.utils.ws.WebServices
import app.ui.events.AssociateHomeBaseActivity
import app.ui.events.TaggedClickListener
import app.ui.events.ActionClickListener3 as VoucherClickListener
import app.ui.events.VoucherCountCallback
import app.ui.events.VoucherRedeemCallback
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

class AssociateHomeActivity : AssociateHomeBaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: AssociateHomeBinding

    lateinit var sharedPrefs: SharedPreferences

    var associateToken = ""
    var associateName = ""

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var scanImage: ImageView
    lateinit var voucherText: TextView
    var vouchers: MutableList<ResponseCustomereVoucherList> = ArrayList()
    var voucherCount = 0

    /**
     * Built lazily, so the Retrofit client is created on the first request and then shared by
     * onCreate, onResume and onActivityResult.
     */
    val webServices: WebServices by lazy {
        Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory())
            .addConverterFactory(ResponseConverterFactory.create())
            .baseUrl("https://webservices.service.example/")
            .build()
            .create(WebServices::class.java)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only results with request code 2 that end in RESULT_OK are handled. If such a result has
        // no intent, the non-null assertion throws.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val postcode = intent!!.getStringExtra("KEY_SCAN_CODE")
            // The scanned code and the stored token form the verification request. The result is
            // passed to VoucherRedeemCallback along with this activity and the code.
            val data = RequesteVoucherVerificationByStaff(associateToken, 0, postcode)
            webServices.verificationByBarcode(data)
                .enqueue(VoucherRedeemCallback(this, postcode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(
            R.layout.associate_home_activity, null, false)

        // Every view the layout must contain is looked up before the binding is created
        var missingId = R.id.container_associate_top
        // missingId always holds the next id to check. Each lookup that succeeds moves it on to
        // the following id. For example, if the two containers exist but the scan image does not,
        // it stays at img_associate_home_scan. It reaches 0 only when all seven views are found.
        var toolbar: Toolbar? = null
        if (ViewBindings.findChildViewById(rootView, R.id.container_associate_top) as LinearLayout? != null) {
            missingId = R.id.home_main_container
            if (ViewBindings.findChildViewById(rootView, R.id.home_main_container) as RelativeLayout? != null) {
                missingId = R.id.img_associate_home_scan
                if (ViewBindings.findChildViewById(rootView, R.id.img_associate_home_scan) as ImageView? != null) {
                    missingId = R.id.toolbar
                    toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.toolbar_logo
                        if (ViewBindings.findChildViewById(rootView, R.id.toolbar_logo) as ImageView? != null) {
                            missingId = R.id.txt_associate_name
                            if (ViewBindings.findChildViewById(rootView, R.id.txt_associate_name) as TextView? != null) {
                                missingId = R.id.txt_associate_voucher
                                if (ViewBindings.findChildViewById(rootView, R.id.txt_associate_voucher) as TextView? != null) {
                                    missingId = 0
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing view stops creation here, and the message gives that view's resource name.
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }

        // The cast assumes the layout's root is a LinearLayout and throws otherwise.
        val rootLayout = rootView as LinearLayout
        // toolbar cannot be null at this point, because missingId reaches 0 only inside the branch
        // where toolbar was found.
        binding = AssociateHomeBinding(rootLayout, toolbar!!)
        setContentView(rootLayout)

        firebaseAnalytics = Firebase.analytics

        // Read associate login info from shared preferences
        sharedPrefs = getSharedPreferences(getString(R.string.preference_key),
                                           Context.MODE_PRIVATE) ?: return
        // Both reads default to an empty string. If a stored value comes back null, toString turns
        // it into the text "null".
        associateToken =
            sharedPrefs.getString(getString(R.string.preference_file_associate_token_key), "").toString()
        associateName =
            sharedPrefs.getString(getString(R.string.preference_file_associate_name_key), "").toString()

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // The name and voucher views are looked up again by id in the content view that was just
        // set.
        val associateText: TextView = findViewById(R.id.txt_associate_name)
        associateText.text = associateName

        voucherText = findViewById(R.id.txt_associate_voucher)

        scanImage = findViewById(R.id.img_associate_home_scan)

        // When associate home opens up, call web-service to get voucher count
        val data = RequesteVoucherList_With_Duration(associateToken, "0")
        // The count request is sent asynchronously, and VoucherCountCallback receives its result
        // along with this activity. onResume sends the same request, so on first start the count
        // is requested twice.
        webServices.getRedeemedeVouchersByBranch(data).enqueue(VoucherCountCallback(this))

        scanImage.setOnClickListener(TaggedClickListener(0, this));

        voucherText.setOnClickListener(VoucherClickListener(0, this));
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.associate_toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sign-out removes only the token and name keys, leaving other entries in the same
        // preferences file.
        if (item.itemId == R.id.action_associate_sign_out) {
            val applicationContext = applicationContext
            val sharedPrefs : SharedPreferences =
                applicationContext.getSharedPreferences(getString(R.string.preference_key),
                                                        Context.MODE_PRIVATE)
            val editor = sharedPrefs.edit()
            editor.remove(getString(R.string.preference_file_associate_token_key))
            editor.remove(getString(R.string.preference_file_associate_name_key))
            // apply writes the removals asynchronously, so the activity can move on before the
            // disk write finishes.
            editor.apply()

            // Clear back stack and re-open main activity
            val intent = Intent(this, HomeVitalActivity::class.java)
            // Used together, CLEAR_TASK and NEW_TASK start HomeVitalActivity as the root of an
            // emptied task, so Back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return true
        }
        // Any other menu item is reported as not handled.
        return false
    }

    override fun onResume() {
        super.onResume()
        // A screen-view analytics event is logged every time the screen comes to the foreground,
        // and the voucher count is then refreshed.
        val BUNDLE =
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Staff home page", FirebaseAnalytics.Param.SCREEN_CLASS to "AssociateHomeActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, BUNDLE)

        // Get voucher count
        val data = RequesteVoucherList_With_Duration(associateToken, "0")
        webServices.getRedeemedeVouchersByBranch(data).enqueue(VoucherCountCallback(this))
    }
}
