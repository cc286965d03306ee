/*
 * Turns a checkbox change into a LoginUIEvent.Checked event carrying the pair ("tnc", checked). It
 * sends that event to the view model with a null context.
 */
package app.login

import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel

class TermsCheckedHandler(
    private val viewModel: UserSignUpViewModel
) : Function1<Boolean, Unit> 
{

    override fun invoke(checked: Boolean) {
        val key = "tnc"
        val value = checked
        val pair = Pair<Any?, Any?>(
            key,
            value
        )
        val event = LoginUIEvent.Checked(pair)

        viewModel.onEvent(
            null,
            event
        )
    }
}
