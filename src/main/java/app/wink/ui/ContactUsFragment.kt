/*
 * Hosts a contact screen. onCreate reads the auth token from the arguments, records the location
 * permission status and names the analytics page. onViewCreated binds the message field and two
 * buttons, then loads the skin and wid values from shared preferences. onStart and onStop log
 * screen entry and exit. The Retrofit service is built lazily through webServicesDelegate, so
 * nothing is created until its value is first read.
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
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.analytics.EventType
import app.analytics.MixpanelTracker
import app.ui.events.ActionClickListener3
import app.ui.events.TaggedClickListener
import app.ui3.PermissionHelper
import org.json.JSONObject
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.ws.WebServices

class ContactUsFragment() : ContactUsFragmentBase() {
    lateinit var etMsg : EditText
    lateinit var btnCancel: Button
    lateinit var sendButton: Button
    var authToken: String = ""
    var skinKey: String = ""
    var widValue : String = ""
    var locationSetting : String ?= null
    val viewModel: MixPanelViewModel by viewModels()
    /**
     * This is a Lazy holder, not a delegated property, so callers must read .value, and the
     * Retrofit builder runs only on that first read.
     */
    val webServicesDelegate = lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The token is overwritten only when the key is present; otherwise authToken keeps its
            // empty default.
            if (it.containsKey("KEY_AUTH_TOKEN")) {
                authToken = (it.getString("KEY_AUTH_TOKEN") as String?).toString()
            }
        }
        val permissionHelper = PermissionHelper(requireActivity())
        locationSetting = permissionHelper.getLocationPermissionStatus()
        // This is set here because onCreate runs before onStart, which calls trackScreen.
        viewModel.pageName = "contact_us_page"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.contact_us_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        viewModel.trackScreen(EventType.SCREEN_VIEW)
    }
    override fun onStop() {
        // Exit is logged with a literal page name rather than through viewModel, so it must be
        // kept in step with the pageName set in onCreate.
        MixpanelTracker.track("screen_exit", JSONObject().apply {
            put("page", "contact_us_page")
        })
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit fields stay unset until this point, and reading them earlier throws
        // UninitializedPropertyAccessException.
        etMsg = view.findViewById(R.id.et_contact_message)
        btnCancel = view.findViewById(R.id.btn_contact_cancel)
        sendButton = view.findViewById(R.id.btn_contact_send)
        val contactUsScreenMainContainer = view.findViewById<LinearLayout>(R.id.contact_main_container)
        btnCancel.setOnClickListener(TaggedClickListener(1, this))
        sendButton.setOnClickListener(ActionClickListener3(1, this))


        val sharedPref = requireActivity().getSharedPreferences(
            getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
        // A missing key yields the "" default, which leaves skinKey or widValue empty.
        skinKey = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
        widValue = sharedPref.getString(getString(R.string.preference_file_wid_key), "").toString()
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }

}
