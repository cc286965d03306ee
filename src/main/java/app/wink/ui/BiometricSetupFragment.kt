/*
 * A screen that asks for email and password before biometric setup. onCreateView only inflates the
 * layout, timed by New Relic's TraceMachine. onViewCreated binds the lateinit views, reads the
 * skin preference and attaches a click dispatcher to the cancel button, the continue button and
 * the forgot-password text. The dispatchers get this fragment, so they can reach its public
 * fields. Those fields are only usable once onViewCreated has run.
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.security.KeystoreCipher
import app.ui.events.ActivityClickDispatcher
import app.ui.events.ClickDispatcher
import app.ui2.SwitchingClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class BiometricSetupFragment : Fragment(), TraceFieldInterface {

    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
        // no per-instance trace is kept
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var forgotPwdText: TextView
    lateinit var etEmail: EditText
    lateinit var etPwd: EditText
    lateinit var cancelButton: Button
    lateinit var continueButton: Button

    // Retrofit client for the web services API
    val webServices by lazy {
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(ServiceCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://webservices.example/")
            .build()
        retrofit.create(WebServices::class.java)

    }

    lateinit var cryptographyManager: KeystoreCipher

    /**
     * Filled from shared preferences in onViewCreated; empty until then.
     */
    var skin = ""
    var savedPassword = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {


        // Brackets the inflation so New Relic records it as a method segment; exitMethod must run
        // before returning to close the segment.
        TraceMachine.enterMethod(null, "BiometricSetupFragment#onCreateView", null)
        val biometricSetupFragment = inflater.inflate(R.layout.biometric_setup_fragment, container, false)
        TraceMachine.exitMethod()
        return biometricSetupFragment

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerText = view.findViewById<TextView>(R.id.txt_bio_setup_header)
        forgotPwdText = view.findViewById(R.id.txt_bio_setup_forgot_pwd)

        etEmail = view.findViewById(R.id.et_bio_setup_email)
        etPwd = view.findViewById(R.id.et_bio_setup_pwd)
        cancelButton = view.findViewById(R.id.btn_bio_setup_cancel)
        continueButton = view.findViewById(R.id.btn_bio_setup_continue)

        // If no preferences are returned, the method exits before any click listener is attached,
        // so all three controls would stay inert.
        val sharedPreferences = requireActivity().getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        ) ?: return
        // A missing skin key yields the "" default.
        skin = sharedPreferences.getString(getString(R.string.preference_file_skin_key),"").toString();

        // Each control gets a dispatcher built from this fragment and a numeric code. The
        // dispatcher class and the code together decide the action, so forgotPwdText and
        // continueButton share code 2 but use different dispatcher types.
        cancelButton.setOnClickListener(ActivityClickDispatcher(this, 1))

        continueButton.setOnClickListener(SwitchingClickListener(2, this))

        forgotPwdText.setOnClickListener(ClickDispatcher(2, this))

    }

}
