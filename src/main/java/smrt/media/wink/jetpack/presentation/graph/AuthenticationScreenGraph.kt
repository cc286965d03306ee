package smrt.media.wink.jetpack.presentation.graph

import androidx.annotation.Keep

@Keep
sealed class AuthenticationScreenGraph(val route: String) {
  object AuthLanding : StationScreenGraph(route = "auth_landing")

  object AuthUserLogin : StationScreenGraph(route = "auth_user_login")

  object AuthAssociateLogin : StationScreenGraph(route = "auth_associate_login")

  object AuthUserSignup : StationScreenGraph(route = "auth_user_signup")
}
