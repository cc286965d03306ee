/*
 * Keeps the fragment's winkRedemptionText in step with an amount field. After each edit it writes
 * the typed number divided by fragment.maxWinkPoints, or "0" once the field is emptied.
 */
package app.wink.ui

import android.text.Editable
import android.text.TextWatcher

class AmountTextWatcher(private val fragment: PointWinkRedemptionFragment): TextWatcher{
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(txtChange: Editable) {
        if(txtChange.toString().isNotEmpty()){
            // toLong throws NumberFormatException on text that is not a whole number, such as
            // "1.5" or "-".
            val points = txtChange.toString().toLong() / fragment.maxWinkPoints
            fragment.winkRedemptionText.setText(points.toString())
        }else{
            fragment.winkRedemptionText.setText("0")
        }
    }
}
