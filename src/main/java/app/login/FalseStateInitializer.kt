/*
 * Creates a fresh MutableState holding false, which PasswordTextField uses as its initial, hidden
 * password visibility.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
