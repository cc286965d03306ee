package app.login

import androidx.annotation.StringRes
import app.login.action.LoginLandingAction
import smrt.media.wink.R

/**
 * The links under the sign-in providers of the login landing screen, in display order, each with
 * its label and the action it sends.
 */
enum class LoginFooterLink(@StringRes val label: Int, val action: LoginLandingAction) {
    LOGIN(R.string.login_landing_footer_login, LoginLandingAction.LoginClick),
    SIGN_UP(R.string.login_landing_footer_sign_up, LoginLandingAction.SignupClick),
    ASSOCIATE_LOGIN(R.string.login_landing_footer_merchant, LoginLandingAction.AssociateLoginClick),
}
