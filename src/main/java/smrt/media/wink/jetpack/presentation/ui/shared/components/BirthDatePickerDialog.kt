/*
 * Shows a Material 3 date picker for a birth date, limited to years from 1900 to the cutoff and to
 * days at least 18 years back. The cutoff and the picker state are remembered outside the
 * showDialog check, so a selection survives hiding and reshowing the dialog. Confirming closes the
 * dialog, turns the chosen day into a string and passes it to onDateChange. Cancel and outside
 * dismissal only call onDismiss.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowBirthDatePicker(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onDateChange: (String?) -> Unit
) {
    // The cutoff is computed once per composition from the current moment, keeping its day and
    // time of day. If the current year is Y, it is the same instant in year Y minus 18.
    val currentCalendar = remember {
        Calendar.getInstance().apply {
            set(Calendar.YEAR, get(Calendar.YEAR) - 18)
        }
    }
    val currentDate = currentCalendar.timeInMillis
    // The year range ends at the cutoff year, so no later year can be chosen.
    // Only dates up to the cutoff can be picked.
    val datePickerState = rememberDatePickerState(initialDisplayedMonthMillis = currentDate, yearRange = 1900..currentCalendar.get(Calendar.YEAR),
        selectableDates = object : SelectableDates {
            // The picker passes each day as its UTC-midnight millis, so a day passes only if that
            // value is at or before the cutoff instant.
            override fun isSelectableDate(utcTimeMillis: Long) = currentDate >= utcTimeMillis
        })
    val dateText = remember { mutableStateOf<String?>(null) }
    val displayFormat = "dd-MM-yyyy"
    if (showDialog) DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = remember(onDismiss, dateText, datePickerState, displayFormat, onDateChange) {
                    {
                        onDismiss()
                        // This is null when the user confirms without picking a day, and then
                        // onDateChange receives null.
                        val selectedDate = datePickerState.selectedDateMillis
                        dateText.value = selectedDate?.let {
                            val date = Date(it)
                            val format = SimpleDateFormat(displayFormat, Locale.getDefault()).apply {
                                // Picker values are UTC midnights, so reading them in UTC keeps
                                // the chosen calendar day.
                                timeZone = TimeZone.getTimeZone("UTC")
                            }
                            // The formatted date is used as the pattern of a second formatting pass
                            SimpleDateFormat(format.format(date), Locale.getDefault()).format(Date(it))
                        }
                        onDateChange(dateText.value)
                    }
                },
                content = { Text("OK") }
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = { Text("Cancel") }
            )
        }
    ) {
        DatePicker(
            state = datePickerState,
        )
    }
}
