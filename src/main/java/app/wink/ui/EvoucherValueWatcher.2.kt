/*
 * Recomputes the voucher amount shown on a NetsRedemptionFragment2 after each edit of its points
 * entry. It uses the parent's winkToEvoucherRate and writes into the parent's txtEVoucherValue.
 * Only afterTextChanged does work; the other two TextWatcher hooks are empty.
 */
package app.wink.ui

import android.text.Editable
import android.text.TextWatcher
import smrt.media.wink.R

//Listens for changes in the points to be redeemed
//This class evaluates the points to voucher value ratio
class EvoucherValueWatcher(private val parent: NetsRedemptionFragment2) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(txtChange: Editable) {
        if(txtChange.toString().isNotEmpty()) {
            // Example: entry 250 with rate 2 gives 500, divided by 100 to 5.0, formatted as "5.00"
            // and inserted into the dollar-sign string. The product is taken as a Long before the
            // conversion to Double.
            val totalVal = txtChange.toString().toLong()
            var redeemable = (totalVal * parent.winkToEvoucherRate).toDouble()
            redeemable /= 100.0
            val rounded = String.format("%.2f", redeemable)
            parent.txtEVoucherValue.text = parent.resources.getString(
                R.string.evoucher_redemption_dollar_sign
                , rounded
            )
        }else{
            // Clearing the entry restores the default value text.
            parent.txtEVoucherValue.text = parent.resources.getString(
                R.string.evoucher_redemption_default_value
            )
        }
    }
}
