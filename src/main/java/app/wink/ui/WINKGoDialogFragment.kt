/*
 * Shows a non-cancelable dialog with a message and a banner image, then enables its confirm
 * button, either at once or after a countdown. onCreate copies the arguments into fields.
 * onCreateView inflates the layout, picks the button background from the skin and removes the
 * window title. onViewCreated fills in the text and image and starts the timer. The confirm button
 * gets its click listener only through enableConfirmButton.
 */
package app.wink.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui2.ActionClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import smrt.media.wink.R

@Instrumented
class WINKGoDialogFragment : DialogFragment(), TraceFieldInterface {

    lateinit var txtMsg: TextView
    lateinit var imgBanner: ImageView
    lateinit var btnConfirm: Button
    /**
     * A value of 1 selects the countdown path; any other value enables the confirm button at once.
     */
    var successFlag: Int = 0
    var imgUrl: String = ""
    var imgLink: String = ""
    /**
     * Kept as text and parsed with toLong only when successFlag is 1, so in that case it must hold
     * a whole number or parsing throws.
     */
    var timerSeconds: String = ""
    var responseMsg: String = ""
    var skin: String = ""

    companion object {
        const val defaultCode: Int = 0
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WINKGoDialogFragment")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WINKGoDialogFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            requireArguments().let {
                successFlag = it.getInt("KEY_WINK_GO_SUCCESS")
                // A missing string argument becomes the text "null" through the string template,
                // not an empty string.
                imgUrl = "${it.getString("KEY_WINK_GO_IMG_URL")}"
                imgLink = "${it.getString("KEY_WINK_GO_IMG_LINK")}"
                timerSeconds = "${it.getString("KEY_WINK_GO_TIMER")}"
                responseMsg = "${it.getString("KEY_WINK_GO_RESPONSE_MSG")}"
                skin = "${it.getString("KEY_WINK_GO_SKIN")}"
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WINKGoDialogFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.customer_points_dialog, container, false)

        txtMsg = rootView.findViewById(R.id.txt_dialog_msg)
        imgBanner = rootView.findViewById(R.id.img_dialog_banner)
        btnConfirm = rootView.findViewById(R.id.btnConfirm)
        isCancelable = false

        // Only these three skin names change the button background; any other value keeps the
        // layout's default.
        when (skin) {
            "blue" -> {
                btnConfirm.background = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_blue)
            }
            "red" -> {
                btnConfirm.background = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_red)
            }
            "green" -> {
                btnConfirm.background = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_green)
            }
        }

        // The transparent window background leaves the layout's own drawing visible. Together with
        // isCancelable set to false, back presses and outside touches do not dismiss the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)

        TraceMachine.exitMethod()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtMsg.text = responseMsg
        // The banner image path is appended to a fixed storage prefix and loaded asynchronously
        // into the banner view.
        com.squareup.picasso.Picasso.get()
                .load("https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-YOUR_ACCOUNT_ID" + imgUrl)
                .into(imgBanner)
        imgBanner.setOnClickListener(ActionClickListener(5, this))
        imgBanner.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imgBanner.adjustViewBounds = true

        if (successFlag == 1) {
            // With timerSeconds "5" the timer runs for 6000 ms and ticks every second. Integer
            // division turns the remaining milliseconds into whole seconds for the button label.
            val timeLimit = (timerSeconds.toLong() + 1) * 1000
            object : CountDownTimer(timeLimit, 1000) {
                override fun onFinish() {
                    enableConfirmButton()
                }

                override fun onTick(p0: Long) {
                    val seconds: Long = p0 / 1000
                    // When the remaining time rounds down to zero, the button is enabled on that
                    // tick. It can therefore be active before onFinish, which enables it again.
                    if (seconds > 0) {
                        btnConfirm.text = seconds.toString()
                    } else {
                        enableConfirmButton()
                    }
                }
            }.start()
        } else {
            enableConfirmButton()
        }
    }

    /**
     * Sets full opacity, the OK label and a LoginClickListener. The timer can call it twice, and
     * each call sets the same state.
     */
    fun enableConfirmButton() {
        btnConfirm.alpha = 1.0f
        btnConfirm.isClickable = true
        btnConfirm.setText(R.string.dialog_ok)
        btnConfirm.setOnClickListener(LoginClickListener(this))
    }
}
