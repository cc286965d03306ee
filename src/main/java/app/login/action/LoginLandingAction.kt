package app.login.action

import android.content.Context
import app.api.ResourceState
import app.login.LoginFooterLink

/** Actions the login landing screen sends to LoginLandingViewModel.onAction. */
sealed interface LoginLandingAction {
    data class GoogleLoginAction(val context: Context) : LoginLandingAction
    data object GoogleSignInCanceled : LoginLandingAction
    data object AppleLoginAction : LoginLandingAction
    /** A footer link; its action is one of LoginClick, SignupClick, AssociateLoginClick. */
    data class FooterLinkAction(val link: LoginFooterLink) : LoginLandingAction
    data object LoginClick : LoginLandingAction
    data object SignupClick : LoginLandingAction
    data object AssociateLoginClick : LoginLandingAction
    /** Replaces the view model's login state with this one (the error dialog's retry). */
    data class ErrorRetryAction(val resourceState: ResourceState<*>) : LoginLandingAction
}
