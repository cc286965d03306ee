/*
 * Wraps the view model's associate action as a no-argument function: each call sends an Associate
 * event carrying the activity, with no context.
 */
package app.login

import app.event.AssociateLoginEvent
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel
import base.BaseActivity

class AssociateActionHandler(
    private val model: AssociateUserLoginViewModel,
    private val callbackTarget: BaseActivity
) : () -> Unit {

    override operator fun invoke() {
        model.onEvent(null, AssociateLoginEvent.Associate(callbackTarget))
    }
}
