/*
 * Function object that passes each context and event unchanged to UserSignUpViewModel.onEvent. The
 * context may be null, as TermsCheckedHandler sends it.
 */
package app.login

import android.content.Context
import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel

class UserSignUpEventHandler(
    private val viewModel: UserSignUpViewModel
) : (Context?, LoginUIEvent) -> Unit {

    override operator fun invoke(context: Context?, event: LoginUIEvent) {
        viewModel.onEvent(context, event)
    }
}
