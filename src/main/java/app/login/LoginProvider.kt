package app.login

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import smrt.media.wink.R

/**
 * The social sign-in providers of the login landing screen: the button's logo and its fill.
 */
enum class LoginProvider(@DrawableRes val icon: Int, val backgroundColor: Color) {
    GOOGLE(R.drawable.icon_login_google, Color.White),
    APPLE(R.drawable.icon_login_apple, Color.Black),
}
