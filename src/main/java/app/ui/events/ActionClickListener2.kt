/*
 * Handles clicks for several unrelated screens, choosing the action by the mode given at
 * construction. Owner and payload are cast to the types that mode expects, so a mismatched pair
 * throws ClassCastException only when the view is clicked. Mode 0 closes a dialog and moves to
 * AssociateHomeActivity. Mode 1 logs an analytics screen view and removes a banner view. Mode 2
 * closes a dialog and starts a coroutine. Any other mode opens a date-of-birth picker.
 */
package app.ui.events

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.wink.ui.DeleteAccountContinuation
import app.wink.ui.EditProfileFragment
import app.wink.ui.SignUpTwoFragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateEmailActivity
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.HomeActivity
import kotlinx.coroutines.launch
import java.util.Calendar

class ActionClickListener2(private val owner: Any, private val payload: Any, private val mode:Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val dialog = owner as AlertDialog
                val activity = payload as AssociateEmailActivity
                dialog.dismiss()
                val intent = Intent(activity, AssociateHomeActivity::class.java)
                // CLEAR_TOP removes the activities above an existing AssociateHomeActivity in the
                // task, and finish() closes this email screen so back does not return to it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                activity.finish()
            }
            1 -> {
                val activity = owner as HomeActivity
                val v = payload as View
                val bundle = Bundle()
                bundle.putString("screen_name", "Catfish ad close")
                bundle.putString("screen_class", "HomeActivity")
                activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                (activity.homeBinding.flCatfishBanner as FrameLayout?)?.removeView(v)
                // This flag is set even when the banner container is null and no view was removed.
                activity.catfishBannerPending = true
            }
            2 -> {
                val dialog = owner as AlertDialog
                val fragment = payload as EditProfileFragment
                dialog.dismiss()
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // the fragment is destroyed.
                fragment.lifecycleScope.launch { DeleteAccountContinuation(fragment)() }
            }
            else -> {
                val fragment = owner as SignUpTwoFragment
                val dateSetListener = payload as DatePickerDialog.OnDateSetListener
                // The picker opens on the date held in the fragment's calendar. Calendar.MONTH is
                // zero-based, which is what DatePickerDialog expects.
                val datePickerDialog = DatePickerDialog(
                    fragment.requireActivity(),
                    R.style.customDatePickerStyle,
                    dateSetListener,
                    fragment.calendar[Calendar.YEAR],
                    fragment.calendar[Calendar.MONTH],
                    fragment.calendar[Calendar.DAY_OF_MONTH]
                )
                datePickerDialog.setTitle("Date of birth")
                // Setting maxDate to the current time keeps future dates out of the picker.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_datepicker)
                datePickerDialog.show()

            }
        }
    }




}
