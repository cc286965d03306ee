/*
 * Click handler for a contact row's phone icon: it passes that row's phone number with area code
 * to MerchantContactsAdapter.dialPhone, using the icon's context.
 */
package app.redemption

import android.view.View
import smrt.media.wink.models.MerchantListContract

internal class MerchantPhoneClickListener(
    private val adapter: MerchantContactsAdapter,
    private val holder: MerchantContactsAdapter.MerchantContactsViewHolder,
    private val contact: MerchantListContract,
) : View.OnClickListener {

    override fun onClick(view: View) {
        MerchantContactsAdapter.dialPhone(
            context = holder.binding.imagePhone.context,
            phone = contact.phone_with_area_code
        )
    }
}
