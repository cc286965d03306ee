/*
 * Writes the date picked in a dialog into the sign-up fragment's shared calendar. It stores that
 * date as day-month-year text in dateText, and the field shows a short, uppercased month form of
 * it. The month from the dialog is zero-based, as Calendar.MONTH is.
 */
package app.wink.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(val fragment: SignUpTwoFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // store the values selected into a Calendar instance
        val cal = fragment.calendar
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(cal.time)
        // Both formats follow the device locale, so month names depend on the language setting.
        fragment.dateText = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(cal.time)

        fragment.etDatePicker.setText(date.uppercase(Locale.getDefault()))
    }
}
