/*
 * Hosts a card-entry form. In onCreate it reads an auth token from its arguments, and in
 * onCreateView it inflates the form layout. In onViewCreated it binds the number and tag fields
 * and the two buttons, then wires add to MultiActionClickListener and cancel to
 * FormSubmitClickListener. Both listeners receive the fragment itself, so they can reach its
 * public fields and its lazily built webServices. The skin name is read from shared preferences
 * only after the view exists. TraceMachine calls bracket onCreate and onCreateView so each is
 * recorded as a traced method.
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
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices
import app.ui.events.FormSubmitClickListener
import app.ui.events.MultiActionClickListener

@Instrumented
class CardInsertionFragment : Fragment(), TraceFieldInterface {

    /**
     * Stays empty unless the arguments contain KEY_AUTH_TOKEN.
     */
    var authToken = ""
    var skinName = ""

    /**
     * Bound in onViewCreated; reading any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var numberEditText: EditText
    lateinit var cardTagEditText: EditText
    lateinit var btnCancel: Button
    lateinit var btnAdd: Button

    /**
     * Built on first access and then reused, so at most one Retrofit client is created per
     * fragment instance. It uses the custom call adapter factory and Gson for bodies.
     */
    val webServices: WebServices by lazy {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create()).baseUrl("https://webservices.rewards.example/").build().create(WebServices::class.java)
    }

    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts a trace named after the fragment; each enterMethod in this class is paired with
        // an exitMethod before the method returns.
        TraceMachine.startTracing("CardInsertionFragment")
        TraceMachine.enterMethod(null, "CardInsertionFragment#onCreate", null)
        super.onCreate(savedInstanceState)

        arguments?.let { inputArgs ->
            if (inputArgs.containsKey("KEY_AUTH_TOKEN")) {
                inputArgs.run {
                    authToken = (this.getString("KEY_AUTH_TOKEN") as String?).toString()
                }
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // exitMethod runs inside also, after inflation, so the traced span covers the inflate call
        // and the inflated view is still returned.
        TraceMachine.enterMethod(null, "CardInsertionFragment#onCreateView", null)
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_card_insertion,
            container,
            false
        ).also {
            TraceMachine.exitMethod()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        numberEditText = view.findViewById<EditText>(R.id.et_card_insertion_number)
        cardTagEditText = view.findViewById<EditText>(R.id.et_card_insertion_card_tag)
        btnCancel = view.findViewById<Button>(R.id.btn_card_insertion_cancel)
        btnAdd = view.findViewById<Button>(R.id.btn_card_insertion_add)

        (view.findViewById<View>(R.id.card_insertion_main_container) as ScrollView).apply {
            btnAdd.setOnClickListener(
                MultiActionClickListener(1, this@CardInsertionFragment)
            )
            btnCancel.setOnClickListener(
                FormSubmitClickListener(1, this@CardInsertionFragment)
            )
        }

        // The preference file name and the key both come from string resources. A missing key
        // yields an empty skin name.
        requireActivity().getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        )?.let { sharedPrefs ->
            skinName = sharedPrefs.getString(
                getString(R.string.preference_file_skin_key),
                ""
            ).toString()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
