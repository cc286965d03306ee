/*
 * Composable that passes its modifier and change callback straight to GenderSelector.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PasswordFieldContent(
    modifier: Modifier,
    onValueChange: (String) -> Unit
) {
    GenderSelector(modifier, onValueChange)
}
