/*
 * Click handler for a contact row's location icon: it opens that row's address, without phone, in
 * a maps app through MerchantContactsAdapter.openMap, using the icon's context.
 */
package app.redemption

import android.view.View
import smrt.media.wink.models.MerchantListContract

internal class MerchantAddressClickListener(
    private val adapter: MerchantContactsAdapter,
    private val holder: MerchantContactsAdapter.MerchantContactsViewHolder,
    private val contact: MerchantListContract,
) : View.OnClickListener {

    override fun onClick(view: View) {
        MerchantContactsAdapter.openMap(
            context = holder.binding.imageLocation.context,
            address = contact.address_without_phone,
        )
    }
}
