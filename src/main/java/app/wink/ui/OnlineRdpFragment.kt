/*
 * Shows an e-voucher code taken from the fragment arguments and lets the user copy it, proceed or
 * cancel. Tapping the code copies it to the clipboard only when it is longer than six characters,
 * and otherwise shows a warning. Proceed passes the proceed button to ViewClickListener with code
 * 5. Cancel finishes the activity with RESULT_CANCELED. The views are bound in onViewCreated, so
 * the listeners and proceedRedemption depend on it having run.
 */
package app.wink.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui2.ViewClickListener
import smrt.media.wink.R

class OnlineRdpFragment : Fragment() {
  var evoucherCode = ""
  lateinit var txtCode: TextView
  lateinit var btnCancel: Button
  lateinit var btnProceed: Button

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments
      ?.takeIf {
        it.containsKey("KEY_AUTH_TOKEN")
      }
      ?.let {
        val authToken = it.getString("KEY_AUTH_TOKEN")
      }
    arguments
      ?.takeIf {
        it.containsKey("KEY_EVOUCHER_CODE")
      }
      ?.let {
        // Set only when the key is present, so the code otherwise stays ""; a key holding null
        // yields the text "null".
        evoucherCode = (it.getString("KEY_EVOUCHER_CODE") as String?).toString()
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.online_rdp_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val rdpMainContainer = view.findViewById<LinearLayout>(R.id.online_rdp_container)
    txtCode = view.findViewById(R.id.et_online_rdp_code)
    btnProceed = view.findViewById(R.id.btn_online_redeem)
    btnCancel = view.findViewById(R.id.online_rdp_btn_cancel)

    // If no preferences object comes back, the method returns before the code is shown or any
    // listener is attached.
    val sharedPref = requireActivity().getSharedPreferences(
      getString(R.string.preference_key),
      Context.MODE_PRIVATE
    ) ?: return

    txtCode.text = evoucherCode

    txtCode.setOnClickListener {
      // The length decides the branch: "ABC123" (6 characters) shows the warning, and "ABC1234" (7
      // characters) is copied.
      when(evoucherCode.length) {
        in 0..6 -> {
          Toast.makeText(
            requireContext(), "Please enter a valid Rewards+ Evoucher Code",
            Toast.LENGTH_SHORT
          ).show()
        } else -> {
          // Copy text to clipboard
          val copyToClipboard = copyToClipboard(evoucherCode)
          if(copyToClipboard) {
            val toast =
              Toast.makeText(requireContext(), "Evoucher code copied to clipboard", Toast.LENGTH_SHORT)
            toast.show()
            // The Handler is created on the UI thread and cancels the toast after 1000 ms, shorter
            // than LENGTH_SHORT.
            val handler = Handler()
            handler.postDelayed({ toast.cancel() }, 1000)
          }
        }
      }
    }

    btnProceed.setOnClickListener {
      proceedRedemption()

    }

    btnCancel.setOnClickListener {
      // Safe calls mean nothing happens if the fragment is no longer attached to an activity.
      activity?.setResult(AppCompatActivity.RESULT_CANCELED)
      activity?.finish()
    }
  }

  private fun proceedRedemption() {
    val fragmentManager = requireActivity().supportFragmentManager
    // The code is copied and the partner's page opened (ViewClickListener 5).
    ViewClickListener(5, this).onClick(btnProceed)
  }

  private fun copyToClipboard(copyText: String): Boolean {
    // An empty string returns false without touching the clipboard. From the click handler the
    // code is always longer than six characters, so this branch runs.
    return if(copyText.isNotEmpty()) {
      val clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      // Create new clip object to place evoucher code into clipboard
      val clip = ClipData.newPlainText("rewards_evoucher_code", copyText)
      clipboardManager.setPrimaryClip(clip)
      true
    } else {
      false
    }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
