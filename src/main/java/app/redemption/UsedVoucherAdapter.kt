/*
 * Adapts used vouchers to a list view, one row per voucher in list order, sharing the redeemed
 * voucher row layout. A row is inflated, and its three text views cached in a holder on the row's
 * tag, only when no recycled row is offered; otherwise the cached holder is reused. Each bind
 * writes the voucher's value into the currency string resource, its uuid as the code, and its
 * redemptionDate unchanged.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import smrt.media.wink.R
import smrt.media.wink.models.ResponseCustomereVoucherList
import java.util.ArrayList

class UsedVoucherAdapter(
    val context: FragmentActivity,
    val vouchers: ArrayList<ResponseCustomereVoucherList>
): BaseAdapter() {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = vouchers.size

    override fun getItem(position: Int): Any = vouchers.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val viewHolder: UsedVoucherViewHolder
        val rowView: View

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.redeemed_evoucher_item, parent, false)
            viewHolder = UsedVoucherViewHolder()
            viewHolder.valueView = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_value)
            viewHolder.dateView = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_date)
            viewHolder.codeView = rowView.findViewById<TextView>(R.id.txt_used_evouchers_list_item_code)
            rowView.tag = viewHolder
        } else {
            rowView = convertView;
            // A recycled row must carry a UsedVoucherViewHolder tag, which holds only for rows
            // made by this method.
            viewHolder = convertView.tag as UsedVoucherViewHolder
        }

        val voucher = getItem(position) as ResponseCustomereVoucherList
        // value is passed to the format string as it is, with no cent conversion or rounding here.
        viewHolder.valueView.text = context.getString(
            R.string.evoucher_redemption_dollar_sign,
            voucher.value
        )
        viewHolder.codeView.text = voucher.uuid
        viewHolder.dateView.text = voucher.redemptionDate

        return rowView
    }

    class UsedVoucherViewHolder {
        lateinit var valueView: TextView
        lateinit var dateView: TextView
        lateinit var codeView: TextView
    }
}
