package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import smrt.media.wink.models.ResponseTopMerchant

/**
 * Click on a top-merchant banner. Mode 2 (the redemption industries header) expects the
 * ResponseTopMerchant and the fragment showing it, and opens the merchant's banner_url with
 * whichever app handles VIEW for it; no other mode is used.
 */
class MerchantCallback(
    private val mode: Int,
    private val data: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            2 -> {
                val merchant = data as ResponseTopMerchant
                val fragment = extra as Fragment
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(merchant.banner_url)
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app handles this address
                }
            }
        }
    }
}
