/*
 * Opens eVoucherActivity when a voucher's redeem button is tapped, passing the voucher's value,
 * uuid, id and expiry date as intent extras. The context comes from the owning
 * EVoucherListAdapter, which creates one listener per bound row.
 */
package app.redemption

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.eVoucherActivity
import smrt.media.wink.models.ResponseCustomereVoucherList

class EVoucherClickListener (val adapter: EVoucherListAdapter, val item: ResponseCustomereVoucherList): View.OnClickListener {

    override fun onClick(v: View) {

        val context = adapter.context

        val eVoucherIntent = Intent(context, eVoucherActivity::class.java)
        eVoucherIntent.putExtra("KEY_EVOUCHER_VALUE", item.value)
        eVoucherIntent.putExtra("KEY_EVOUCHER_CODE", item.uuid)
        eVoucherIntent.putExtra("KEY_EVOUCHER_ID", item.id)
        eVoucherIntent.putExtra("KEY_EVOUCHER_LAST_DAY", item.expiry_date)
        context.startActivity(eVoucherIntent)
    }
}
