/*
 * The first sign-up step. It collects name, email and password fields and posts a Mixpanel
 * impression each time its view is created. onAttach requires the host Activity to implement
 * OnUserRegisteredListener, so registration results can be handed back. onViewCreated also fetches
 * the sign-up warning, which SignUpCallback may show as an alert. The next button's
 * SwitchingClickListener receives this fragment with code 6. It is the only route by which the
 * input fields and registerData leave this class.
 */
package app.wink.ui

import app.net.adapter.ServiceCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.analytics.MixpanelTracker.Tracking
import app.ui2.SwitchingClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import org.json.JSONObject
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.UserRegisterData
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class SignUpOneFragment : Fragment(), TraceFieldInterface {

    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
        // no per-instance trace is kept
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText
    lateinit var emailInput: EditText
    lateinit var passwordInput: EditText
    lateinit var confirmPasswordInput: EditText
    /**
     * All thirteen constructor arguments start empty; nothing in this class fills them.
     */
    val registerData
            = UserRegisterData("","","",
                        "", "","",
                        "","","",
                        "","","",
                        "")
    // Retrofit client for the web services API
    private val webServicesLazy = lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)
    }

    /**
     * Assigned only in onAttach when the context is an Activity; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnUserRegisteredListener

    interface OnUserRegisteredListener {
        fun onUserRegistered(userRegisterData: UserRegisterData)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-Activity context skips the check entirely. An Activity that does not implement the
        // interface fails at attach time with a ClassCastException naming the context.
        if (context is Activity){
            try {
                listener = context as OnUserRegisteredListener
            }catch ( e : ClassCastException){
                throw ClassCastException("$context must implement OnSuccessListener")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?){
        // Starts a New Relic trace named after the fragment. Later enterMethod and exitMethod
        // pairs, including the one in onCreateView, record segments inside it.
        TraceMachine.startTracing("SignUpOneFragment")
        TraceMachine.enterMethod(null, "SignUpOneFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "SignUpOneFragment#onCreateView", null)

        val signUpOneViewer = inflater.inflate(R.layout.sign_up_one_fragment, container,false)
        firstNameInput = signUpOneViewer.findViewById(R.id.et_sign_up_first_name)
        lastNameInput = signUpOneViewer.findViewById(R.id.et_sign_up_last_name)
        emailInput = signUpOneViewer.findViewById(R.id.et_sign_up_email)
        passwordInput =  signUpOneViewer.findViewById(R.id.et_sign_up_password)
        confirmPasswordInput = signUpOneViewer.findViewById(R.id.et_sign_up_confirmed_password)
        val signUpButton = signUpOneViewer.findViewById<Button>(R.id.btn_sign_up_next)

        signUpButton.setOnClickListener(SwitchingClickListener(6, this))
        // Must run before the return so the onCreateView segment is closed.
        TraceMachine.exitMethod()

        return signUpOneViewer;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this screen fetches and may show the
        // warning again.
        val call = webServicesLazy.value.getSignUpWarning()
        call.enqueue(SignUpCallback(this))

        // The impression event carries only the page name.
        val jsonObject = JSONObject()
        jsonObject.put("page", "sign_up_step_1_screen")
        Tracking.track("impression", jsonObject)
    }

}
