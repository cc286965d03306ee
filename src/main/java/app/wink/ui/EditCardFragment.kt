/*
 * Shows a screen for editing one saved card. onCreate copies the auth token, card id, number and
 * tag from the arguments, and onViewCreated binds the two inputs and three buttons, prefills the
 * inputs and attaches a click handler to each button, each given 2 and this fragment. authToken,
 * cardId, both inputs and webServices are public, so those handlers and other code can read them.
 * The web service client is built only on first access. Tracing calls bracket onCreate and
 * onCreateView.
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
import app.ui2.ActionClickListener
import app.ui2.ClickHandler
import app.ui2.SafeClickHandler
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import smrt.media.wink.R
import smrt.media.wink.utils.ws.WebServices

@Instrumented
class EditCardFragment : Fragment(), TraceFieldInterface {

    override fun _nr_setTrace(trace: com.newrelic.agent.android.tracing.Trace?) {
        // no per-instance trace is kept
    }
  /**
   * Stays empty unless onCreate finds KEY_AUTH_TOKEN in the arguments.
   */
  var authToken = ""
  /**
   * Stays 0 when no card id is passed; getInt also gives 0 when the key holds no int.
   */
  var cardId = 0
  private var cardNumber = ""
  private var cardTag = ""
  lateinit var cardNumberInput: EditText
  lateinit var cardTagInput: EditText
  private lateinit var cancelButton: Button
  private lateinit var saveButton: Button
  private lateinit var removeButton: Button
  var skin = ""

  /**
   * Built once on first access and reused; it uses a fixed base URL, Gson for bodies and the
   * custom call adapter factory for calls.
   */
  val webServices: WebServices by lazy {
    val builder = retrofit2.Retrofit.Builder()
    builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
    val converterFactory = GsonConverterFactory.create()
    builder.addConverterFactory(converterFactory).baseUrl("https://api.service.example/").build().create(WebServices::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    TraceMachine.startTracing("EditCardFragment")
    // Each enterMethod is matched by exitMethod before the method returns, so every traced segment
    // is closed.
    TraceMachine.enterMethod(null, "EditCardFragment#onCreate", null)
    super.onCreate(savedInstanceState)
    // Each key is checked first, so an absent argument keeps the field's default; a key present
    // with a null string becomes the text "null" through toString().
    arguments?.takeIf { it.containsKey("KEY_AUTH_TOKEN") }?.let {
      authToken = (it.getString("KEY_AUTH_TOKEN") as String?).toString()
    }
    arguments?.takeIf { it.containsKey("KEY_CARD_ID") }?.let {
      cardId = it.getInt("KEY_CARD_ID", 0)
    }
    arguments?.takeIf { it.containsKey("KEY_CARD_NO") }?.let {
      cardNumber = (it.getString("KEY_CARD_NO") as String?).toString()
    }
    arguments?.takeIf { it.containsKey("KEY_CARD_TAG") }?.let {
      cardTag = (it.getString("KEY_CARD_TAG") as String?).toString()
    }
    TraceMachine.exitMethod()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    TraceMachine.enterMethod(null, "EditCardFragment#onCreateView", null)
    // Inflate the layout for this fragment
    val view: View? = inflater.inflate(R.layout.edit_card_fragment, container, false)
    TraceMachine.exitMethod()
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    cardNumberInput = view.findViewById(R.id.et_edit_card_number)
    cardTagInput = view.findViewById(R.id.et_edit_card_tag)
    cancelButton = view.findViewById(R.id.btn_edit_card_cancel)
    saveButton = view.findViewById(R.id.btn_edit_card_save)
    removeButton = view.findViewById(R.id.btn_edit_card_remove)
    val mainContainer = view.findViewById<View>(R.id.edit_card_main_container) as ScrollView
    // Both fields are empty when the card number or tag was not passed.
    cardNumberInput.setText(cardNumber)
    cardTagInput.setText(cardTag)
    saveButton.setOnClickListener(ActionClickListener(2, this@EditCardFragment))

    cancelButton.setOnClickListener(ClickHandler(2, this@EditCardFragment))
    removeButton.setOnClickListener(SafeClickHandler(2, this@EditCardFragment))
    // The skin key defaults to an empty string, so skin is "" when no skin was ever saved.
    val sharedPref = requireActivity()
      .getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE) ?: return
    skin = sharedPref.getString(getString(R.string.preference_file_skin_key), "").toString()
    // No skin-specific styling is applied on this screen.
    when (skin) {
      "pink" -> {
      }
      "blue" -> {
      }
      "green" -> {
      }
      "red" -> {
      }
    }
  }

}
