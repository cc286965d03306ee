/*
 * Works as a mode-switched click handler. The mode picks one of five actions, and data and extra
 * are cast to the types that action needs, so a wrong pair fails only on click. The actions close
 * the forgot-password screen, dismiss a full-page banner and update HomeActivity's banner state,
 * open a date-of-birth picker for profile editing, open a merchant's banner link, and return a
 * chosen avatar to the calling activity.
 */
package app.ui.events

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.redemption.AvatarAdapter
import app.wink.ui.EditProfileFragment
import app.wink.ui.EvoucherRdpFragment
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateForgotPwdActivity
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.models.Avatar
import smrt.media.wink.models.ResponseTopMerchant
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar

class DialogActionClickListener(
    private val mode: Int,
    private val data: Any,
    private val extra: Any
) : View.OnClickListener {

    // [d] DEPENDING ON THE mode, DIFFERENT EVENT BEHAVIOUR CAN BE CHOOSE IN ONE FUNCTION
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val dialog = data as AlertDialog
                val forgotPwdActivity = extra as AssociateForgotPwdActivity
                dialog.dismiss()
                forgotPwdActivity.finish()
            }
            1 -> {
                val activity = data as HomeActivity
                val v = extra as View
                val bundle = Bundle()
                bundle.putString("screen_name", "Full page ad close")
                bundle.putString("screen_class", "HomeActivity")
                activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                (activity.homeBinding.flFullPageBanner as FrameLayout?)?.removeView(v)
                // These updates, and the call to the view model, run even when the banner
                // container is null and no view was removed.
                activity.fullPageShown = false
                activity.fullPageBannerPending = true
                activity.adsBannerViewModel.saveAdsLastShown()
            }
            2 -> {
                val fragment = data as EditProfileFragment
                val dateSetListener = extra as DatePickerDialog.OnDateSetListener
                val datePickerDialog = DatePickerDialog(
                    fragment.requireActivity(),
                    R.style.customDatePickerStyle,
                    dateSetListener,
                    fragment.calendar[Calendar.YEAR],
                    fragment.calendar[Calendar.MONTH],
                    fragment.calendar[Calendar.DAY_OF_MONTH]
                )
                datePickerDialog.setTitle("Date of birth")
                // Setting maxDate to now keeps future birth dates out of the picker.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_datepicker)
                datePickerDialog.show()

            }
            3 -> {
                val merchant = data as ResponseTopMerchant
                val frag = extra as EvoucherRdpFragment
                val intent = Intent(Intent.ACTION_VIEW)
                // Uri.parse does not check the text. An address that no app can open is caught
                // below and does not crash.
                intent.data = Uri.parse(merchant.banner_url)
                // startActivity throws ActivityNotFoundException when no activity matches the VIEW
                // intent. In that case the click does nothing.
                try {
                    frag.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app handles this address
                }
            }
            else -> {
                val avatar = data as Avatar
                val adapter = extra as AvatarAdapter
                val resultIntent = Intent()
                resultIntent.putExtra("KEY_AVATAR_IMG", avatar.avatarimage)
                resultIntent.putExtra("KEY_AVATAR_ID", avatar.id)
                // The caller receives result code 2 with the image and id extras. The activity
                // that owns the adapter then closes.
                adapter.activity.setResult(2, resultIntent)
                adapter.activity.finish()
            }
        }
    }


}
