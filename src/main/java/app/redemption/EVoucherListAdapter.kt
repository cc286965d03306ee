/*
 * Shows customer e-vouchers as rows, each with a formatted value, an expiry date and a redeem
 * button. getView inflates a row only when no recycled view is offered, caches its child views in
 * an EVoucherViewHolder stored in the row's tag, and then fills the row from the voucher at that
 * position. Each bind attaches a fresh EVoucherClickListener, which reads this adapter's context
 * to start the voucher screen.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import smrt.media.wink.R
import smrt.media.wink.models.ResponseCustomereVoucherList

class EVoucherListAdapter (
    activity: FragmentActivity,
    val vouchers: List<ResponseCustomereVoucherList>
) : BaseAdapter() {

    val context: Context = activity

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = vouchers.size

    override fun getItem(position: Int): Any = vouchers[position]

    /**
     * Row ids are just positions, so they are not stable when the voucher list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView: View
        val viewHolder: EVoucherViewHolder

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.evouchers_list_item, parent, false)
            viewHolder = EVoucherViewHolder()
            viewHolder.valueView = rowView.findViewById(R.id.txt_evouchers_list_item_value)
            viewHolder.expiryView = rowView.findViewById(R.id.txt_evouchers_list_item_expiry)
            viewHolder.redeemButton = rowView.findViewById(R.id.btn_evouchers_list_item_redeem)
            rowView.tag = viewHolder
        }
        else {
            rowView = convertView
            // A recycled row must have been built by this adapter, because its tag is cast to the
            // holder type without a check.
            viewHolder = convertView.tag as EVoucherViewHolder
        }

        val item = getItem(position) as ResponseCustomereVoucherList

        viewHolder.valueView.text = context.getString(R.string.evoucher_redemption_dollar_sign, item.value)
        viewHolder.expiryView.text = item.expiry_date
        viewHolder.redeemButton.setOnClickListener(EVoucherClickListener(this, item))

        return rowView
    }

    class EVoucherViewHolder {
        lateinit var valueView: TextView
        lateinit var expiryView: TextView
        lateinit var redeemButton: Button
    }
}
