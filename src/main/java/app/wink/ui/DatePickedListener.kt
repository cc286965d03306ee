/*
 * Takes the date chosen in a picker dialog, writes it into the profile fragment's calendar, then
 * stores it in database format and shows it upper-cased in the date field.
 */
package app.wink.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar
import java.util.Locale

class DatePickedListener(
  private val fragment: EditProfileFragment
) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    with(fragment) {
      calendar.set(Calendar.YEAR, year)
      // The dialog's month is zero-based, as Calendar.MONTH expects.
      calendar.set(Calendar.MONTH, month)
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

      formattedDob = "${dbDateFormat.format(calendar.time)}"

      getEtDob().setText(
              "${defaultDateFormat.format(calendar.time).uppercase(Locale.getDefault())}")
    }
  }
}
