/*
 * Shows a modal dialog for picking one ChoiceOption from a radio list and passes the pick to a
 * ChoiceHandler. The pick is kept in state local to the dialog, starting from currentSelection.
 * Tapping either a radio button or its label replaces the pick, and nothing leaves the dialog
 * until Confirm. Confirm hands the context, requestCode and pick to handler.select, then calls
 * onDismiss. Cancel and dismissing from outside only call onDismiss.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import choice.ChoiceHandler
import app.ui.theme.bodyBold
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyRegular

@Composable
fun ChoiceDialog(
    title: String,
    options: List<Pair<ChoiceOption, String>>,
    onDismiss: () -> Unit,
    currentSelection: ChoiceOption?,
    requestCode: Int,
    handler: ChoiceHandler
) {
    val context = LocalContext.current
    // The remember call has no key, so currentSelection is read only when the dialog enters
    // composition, and a later change to it does not reset the pick. The pick can still be null at
    // Confirm if nothing was preselected or tapped.
    val selectedOption = remember { mutableStateOf(currentSelection) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(20.dp)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyle.bodyBold
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Rows appear in list order. Selection is checked with ==, so two equal
                    // options would both show as selected. An empty list leaves only the title and
                    // the buttons.
                    options.forEach { (option, label) ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = option == selectedOption.value,
                                onClick = { selectedOption.value = option },
                                modifier = Modifier.size(32.dp)
                            )
                            Text(
                                modifier = Modifier.padding(vertical = 8.dp).navigationAction {
                                    // Makes the label a second tap target, which sets the same
                                    // pick as the radio button.
                                    selectedOption.value = option
                                },
                                text = label,
                                style = TextStyle.bodyRegular
                            )
                        }
                    }
                }
                // Confirm calls the handler before onDismiss. Cancel goes straight to onDismiss,
                // so the handler is never called on that path.
                TwoActionButtons(modifier = Modifier.padding(horizontal = 12.dp),
                    primaryText = "Confirm",
                    onPrimaryClick = {
                        handler.select(context, requestCode, selectedOption.value)
                        onDismiss()
                    },
                    secondaryText = "Cancel",
                    onSecondaryClick = onDismiss)
            }
        }
    }
}
