package app.ui.events

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.wink.ui.EditProfileFragment
import app.wink.ui.NetsRedemptionFragment
import smrt.media.wink.models.ResponseNetsCANID_AdsImage

/**
 * mode fixes the pair types: 0 NETS top-up banner and NetsRedemptionFragment (opens the banner's
 * page), 1 the profile-saved dialog and EditProfileFragment (closes both). A wrong pair throws
 * ClassCastException.
 */
class DialogActionClickListener2(
    private val mode: Int,
    private val data: Any,
    private val extra: Any
) : View.OnClickListener {

    constructor(banner: ResponseNetsCANID_AdsImage, fragment: NetsRedemptionFragment) : this(0, banner, fragment)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val banner = data as ResponseNetsCANID_AdsImage
                val fragment = extra as NetsRedemptionFragment
                val intent = Intent(Intent.ACTION_VIEW)
                // banner_url is parsed unchanged and handed to whichever app handles VIEW for it.
                intent.data = Uri.parse(banner.banner_url)
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app handles this address
                }
            }
            else -> {
                val dialog = data as AlertDialog
                val fragment = extra as EditProfileFragment
                dialog.dismiss()
                fragment.requireActivity().finish()
            }
        }
    }
}
