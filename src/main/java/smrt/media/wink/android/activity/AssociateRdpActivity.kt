/*
 * Shows the voucher verification details passed in the launching intent and sends the confirmation
 * through a click listener. onCreate inflates the layout and checks that every required view is
 * present, failing fast if one is absent. It then builds the binding, installs the toolbar, reads
 * the stored associate token and fills the text views from the intent extras. Finally it hands the
 * token and the verification id to the confirm button's listener. onResume logs a screen view
 * using the analytics instance that onCreate stored, so it relies on onCreate having run first.
 */
package smrt.media.wink.android.activity

import app.net.adapter.ServiceCallAdapterFactory
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import databinding.AssociateRdpBinding
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices
import app.ui.events.ActivityClickDispatcher
import app.ui.events.AssociateRdpBaseActivity
import app.ui.events.ConfirmVoucherClickListener
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import androidx.viewbinding.ViewBindings

class AssociateRdpActivity : AssociateRdpBaseActivity() {

    // Builds the web service client on first use
    val webServicesLazy: Lazy<WebServices> = lazy {
        // The block runs only on the first read of webServicesLazy.value, and later reads reuse
        // the same client; Gson turns response bodies into objects and ServiceCallAdapterFactory
        // supplies the call adapter.
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        val serviceFactory = ServiceCallAdapterFactory.create()
        builder.addCallAdapterFactory(
            serviceFactory)
        // build() must come before create(), and the created proxy is cast to WebServices so the
        // lazy holds that type.
        builder.baseUrl(
            "https://webservices.example/").build().create(
            WebServices::class.java
        ) as WebServices
    }

    /**
     * These view fields are assigned by findViewById in onCreate, so reading them earlier throws
     * an uninitialized-property error.
     */
    private lateinit var txtValue: TextView
    private lateinit var btnConfirm: Button
    private lateinit var txtVerificationCode: TextView
    private lateinit var txtMerchantName: TextView
    private lateinit var txtBranchName: TextView
    private lateinit var txtEVcouherCode: TextView

    /**
     * Assigned in onCreate and read in onResume, which the lifecycle always runs after onCreate.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var associateRdpBinding: AssociateRdpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with no parent and attachToRoot false makes rootView the layout's own top
        // view, which is later cast to RelativeLayout.
        val rootView = layoutInflater.inflate(R.layout.associate_rdp_activity, null, false)
        val toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar?
        val toolbarLogo = ViewBindings.findChildViewById(rootView, R.id.toolbar_logo) as ImageView?
        // The first view of the layout that cannot be found is reported by its resource name
        val missingViewId = when {
            // The branches are tested top to bottom and the first null wins; for example, if the
            // button exists but the e-voucher container does not, the container's id is reported.
            // The toolbar and logo reuse the lookups made above.
            ViewBindings.findChildViewById(rootView, R.id.btn_associate_rdp_confirm) as Button? == null ->
                R.id.btn_associate_rdp_confirm
            ViewBindings.findChildViewById(rootView, R.id.container_associate_rdp_evoucher) as LinearLayout? == null ->
                R.id.container_associate_rdp_evoucher
            ViewBindings.findChildViewById(rootView, R.id.img_associate_rdp_header) as ImageView? == null ->
                R.id.img_associate_rdp_header
            toolbar == null -> R.id.toolbar
            toolbarLogo == null -> R.id.toolbar_logo
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_branch) as TextView? == null ->
                R.id.txt_associate_rdp_branch
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_branch_label) as TextView? == null ->
                R.id.txt_associate_rdp_branch_label
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_evoucher_code) as TextView? == null ->
                R.id.txt_associate_rdp_evoucher_code
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_merchant) as TextView? == null ->
                R.id.txt_associate_rdp_merchant
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_merchant_label) as TextView? == null ->
                R.id.txt_associate_rdp_merchant_label
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_value) as TextView? == null ->
                R.id.txt_associate_rdp_value
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_value_unit) as TextView? == null ->
                R.id.txt_associate_rdp_value_unit
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_verification_code) as TextView? == null ->
                R.id.txt_associate_rdp_verification_code
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_verification_code_label) as TextView? == null ->
                R.id.txt_associate_rdp_verification_code_label
            ViewBindings.findChildViewById(rootView, R.id.txt_associate_rdp_voucher_code_label) as TextView? == null ->
                R.id.txt_associate_rdp_voucher_code_label
            else -> null
        }
        // The exception is thrown before any binding is built, so onCreate stops with the resource
        // name of the absent view in its message.
        if (missingViewId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingViewId)
            )
        }

        // The non-null assertions cannot fail here, because the check above already threw if the
        // toolbar or logo was absent.
        associateRdpBinding = AssociateRdpBinding(rootView as RelativeLayout, toolbar!!, toolbarLogo!!)
        setContentView(associateRdpBinding.root)

        setSupportActionBar(associateRdpBinding.toolbar)

        associateRdpBinding.toolbarLogo.setOnClickListener(ActivityClickDispatcher(this, 0))

        // The local value shadows the field, and also() copies the instance into the field so that
        // onResume can use it.
        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = Firebase.analytics.also {
            this.firebaseAnalytics = it
        }

        // On the elvis branch, onCreate ends before the text views and the confirm listener are
        // set up.
        val sharedPref = this.getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
            ?: return
        // A missing token key yields "", and toString() turns the nullable result into a non-null
        // String.
        val token: String = sharedPref.getString(
            getString(R.string.preference_file_associate_token_key),
            ""
        ).toString()
        // A missing string extra comes back as null, which setText shows as empty text.
        val getEvoucherValue = intent.getStringExtra("KEY_EVOUCHER_VALUE")
        val getVerificationCode = intent.getStringExtra("KEY_VERIFICATION_CODE")
        val getEvoucherCode = intent.getStringExtra("KEY_EVOUCHER_CODE")
        // The verification id falls back to 0 when the extra is absent.
        val getVerificationId = intent.getIntExtra("KEY_VERIFICATION_ID", 0)
        val getMerchantName = intent.getStringExtra("KEY_MERCHANT_NAME")
        val getMerchantBranch = intent.getStringExtra("KEY_MERCHANT_BRANCH")


        // setContentView has already run, so these lookups find the same views that the binding's
        // root holds.
        txtValue = findViewById(R.id.txt_associate_rdp_value)
        btnConfirm = findViewById(R.id.btn_associate_rdp_confirm)
        txtVerificationCode = findViewById(R.id.txt_associate_rdp_verification_code)
        txtMerchantName = findViewById(R.id.txt_associate_rdp_merchant)
        txtBranchName = findViewById(R.id.txt_associate_rdp_branch)
        txtEVcouherCode = findViewById(R.id.txt_associate_rdp_evoucher_code)


        txtValue.setText(getEvoucherValue)
        txtVerificationCode.setText(getVerificationCode)
        txtMerchantName.setText(getMerchantName)
        txtBranchName.setText(getMerchantBranch)
        txtEVcouherCode.setText(getEvoucherCode)

        // The token and the id are passed by value when the listener is built, so later changes to
        // the preference are not seen by it.
        btnConfirm.setOnClickListener(ConfirmVoucherClickListener(this, token, getVerificationId))
    }

    /**
     * A screen-view event is logged on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Merchant app : Customer verification details", FirebaseAnalytics.Param.SCREEN_CLASS to "AssociateRdpActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }


    private companion object {
        const val defaultFlags: Int = 0
    }


}
