/*
 * Rewrites the owner's txtEVoucherValue after every edit of the amount field. It shows the
 * computed dollar value, or the default text when the field is empty.
 */
package app.wink.ui

import android.text.Editable
import android.text.TextWatcher
import smrt.media.wink.R

/**
 * Listener for entered amount
 */
class EVoucherValueWatcher(
    private val fragment: EvoucherRedeemFragment
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(txtChange: Editable) {
        fragment.apply {
            if (txtChange.toString().isNotEmpty()) {
                // For example, "250" at a conversionRate of 2 gives 500 / 100.0 = 5.0, shown as
                // "5.00". Non-digit or overlong input makes toLong throw.
                val value = txtChange.toString().toLong() * conversionRate / 100.0
                txtEVoucherValue.text = resources.getString(
                    R.string.evoucher_redemption_dollar_sign,
                    "%.2f".format(value)
                )
            } else {
                txtEVoucherValue.text = resources.getString(R.string.evoucher_redemption_default_value)
            }
        }
    }
}
