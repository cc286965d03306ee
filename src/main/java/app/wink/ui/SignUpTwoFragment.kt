/*
 * Second sign-up step: inflates a form for birth date, CAN ID, mobile number, referral code and
 * gender, and passes each click to a listener class along with a numeric code and this fragment.
 * The host activity must implement OnInfoCompletedListener, which is captured in onAttach. A
 * UserRegisterData can arrive in the arguments under key_user_info. The form opens with Male
 * selected and the male button styled pink, and each view creation logs an impression event.
 */
package app.wink.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.analytics.MixpanelTracker
import app.ui.events.FormSubmitClickListener
import app.ui.events.ActionClickListener2
import app.ui.events.MultiActionClickListener
import app.ui2.ViewClickListener
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.models.UserRegisterData
import java.util.Calendar

class SignUpTwoFragment : Fragment() {
    lateinit var etDatePicker: EditText
    lateinit var etCanId: EditText
    lateinit var etMobileNo: EditText
    lateinit var etReferralCode: EditText
    lateinit var btnMale: Button
    lateinit var btnFemale: Button
    lateinit var btnNext: Button
    val calendar: Calendar  = Calendar.getInstance()
    lateinit var userInfo: UserRegisterData
    lateinit var selectedGender: String
    var dateText: String = ""
    lateinit var mCallback: OnInfoCompletedListener

    interface OnInfoCompletedListener {
        fun onInfoCompleted(userInfo: UserRegisterData)
    }

    /**
     * Only an Activity context is cast; any other context leaves mCallback unassigned, and reading
     * it then would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            try {
                // A host without the interface fails here, and the cast error is rethrown with a
                // clearer message.
                mCallback = context as OnInfoCompletedListener
            } catch (e: ClassCastException) {
                throw ClassCastException("$context must implement OnInfoCompletedListener and OnPrevSuccessListener")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When arguments exist, key_user_info must be in them or !! throws; without arguments
            // userInfo stays unset.
            userInfo = it.getParcelable<UserRegisterData>("key_user_info")!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
                R.layout.sign_up_two_fragment,
                container,
                false
        )
        etDatePicker = view.findViewById(R.id.et_sign_up_date_picker)
        etCanId = view.findViewById(R.id.et_sign_up_can_id)
        etMobileNo = view.findViewById(R.id.et_sign_up_mobile_number)
        etReferralCode = view.findViewById(R.id.et_sign_up_referral_code)
        btnMale = view.findViewById(R.id.btn_sign_up_gender_male)
        // Male starts selected: its button is styled as active and selectedGender matches it
        // before any click.
        btnMale.setBackgroundResource(R.drawable.rounded_pink_button)
        btnMale.setTextColor(Color.WHITE)
        selectedGender = "Male"
        btnFemale = view.findViewById(R.id.btn_sign_up_gender_female)
        btnMale.setOnClickListener(ViewClickListener(6, this))
        btnFemale = view.findViewById(R.id.btn_sign_up_gender_female)
        btnFemale.setOnClickListener(MultiActionClickListener(5, this))
        btnNext = view.findViewById(R.id.btn_sign_up_next_two)
        // DatePickerListener is bound to this fragment and reached through the date field's click
        // handler with code 3.
        val listener = DatePickerListener(this)
        etDatePicker.setOnClickListener(ActionClickListener2(this, listener, 3))
        // Code 4 on Next goes to FormSubmitClickListener, which receives this fragment and
        // therefore its fields.
        btnNext.setOnClickListener(FormSubmitClickListener(4, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val properties = JSONObject()
        properties.put("page", "sign_up_step_2_screen")
        // Runs on every view creation, so returning from the back stack logs another impression.
        MixpanelTracker.track("impression", properties)
    }
}
