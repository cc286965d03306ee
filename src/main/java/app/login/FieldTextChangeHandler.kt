/*
 * Turns a text edit into a FieldChanged event: it copies the field model with the new text and
 * passes that copy, with the stored context, to the supplied callback.
 */
package app.login

import android.content.Context
import app.event.AssociateLoginEvent
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel

class FieldTextChangeHandler(
    private val onValueChange: (Context, AssociateLoginEvent) -> Unit,
    private val context: Context,
    private val model: LoginFieldDetailModel
) : (String) -> Unit {

    override operator fun invoke(str: String) {
        val userValue = model.copy(text = str)
        onValueChange(context, AssociateLoginEvent.FieldChanged(userValue))
    }
}
