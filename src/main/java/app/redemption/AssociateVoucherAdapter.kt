/*
 * Fills a list view with redeemed vouchers, one row per voucher in list order. getView inflates a
 * row only when no recycled row is offered, and caches that row's three text views in a holder
 * stored in the row's tag. Later calls reuse that holder and only rebind the value, code and used
 * date of the voucher at the position.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateDailyListActivity
import smrt.media.wink.models.ResponseCustomereVoucherList
import java.util.ArrayList

class AssociateVoucherAdapter(
    val context: AssociateDailyListActivity,
    val vouchers: ArrayList<ResponseCustomereVoucherList>
) : BaseAdapter() {

    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = vouchers.size

    override fun getItem(i: Int): Any = vouchers.get(i)

    override fun getItemId(i: Int): Long = i.toLong()

    /**
     * Any row handed back for reuse must have come from this method, because its tag is cast
     * straight back to VoucherViewHolder.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val voucherViewHolder: VoucherViewHolder
        val rowView: View

        if (view == null) {
            rowView = inflater.inflate(R.layout.redeemed_evoucher_item, viewGroup, false)
            voucherViewHolder = VoucherViewHolder()
            voucherViewHolder.value = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_value)
            voucherViewHolder.date = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_date)
            voucherViewHolder.code = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_code)
            rowView?.tag = voucherViewHolder
        } else {
            rowView = view
            voucherViewHolder = rowView.tag as VoucherViewHolder
        }

        val voucher = getItem(i) as ResponseCustomereVoucherList

        // cent is shown in whole currency units with two decimals, e.g. 1250 becomes 12.50.
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        voucherViewHolder.value.text = context.getString(
            R.string.evoucher_redemption_dollar_sign,
            "%.2f".format(voucher.cent.toDouble() / 100.0)
        )

        voucherViewHolder.code.text = voucher.uuid

        // Only the T separator of the timestamp is swapped for a space, and a null used_date stays
        // null.
        val formatted = voucher.used_date?.replace("T", " ")
        voucherViewHolder.date.text = formatted
        return rowView
    }

    class VoucherViewHolder {
        lateinit var value: TextView
        lateinit var date: TextView
        lateinit var code: TextView
    }
}
