/*
 * Lists the authentication destinations as a closed set of objects, each holding its route string;
 * the companion's role-named getters return these same objects.
 */
package smrt.media.wink.jetpack.presentation.graph

import androidx.annotation.Keep

@Keep
sealed class AuthenticationScreenGraph(val route: String) {
  object AuthLanding : AuthenticationScreenGraph(route = "auth_landing")

  object AuthUserLogin : AuthenticationScreenGraph(route = "auth_user_login")

  object AuthAssociateLogin : AuthenticationScreenGraph(route = "auth_associate_login")

  object AuthUserSignup : AuthenticationScreenGraph(route = "auth_user_signup")

  // The graph and the screens name these routes by their role.
  companion object {
    val Landing get() = AuthLanding
    /**
     * Login returns AuthLanding, as Landing does; AuthUserLogin is reached through Authenticate.
     */
    val Login get() = AuthLanding
    val Authenticate get() = AuthUserLogin
    val UserAssociate get() = AuthAssociateLogin
    val UserSignUp get() = AuthUserSignup
  }
}
