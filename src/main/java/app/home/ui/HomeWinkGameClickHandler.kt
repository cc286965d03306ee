/*
 * Callback for a continued session check: it ignores the returned profile and navigates to the
 * home_wink_game route.
 */
package app.home.ui

import androidx.navigation.NavController
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

class HomeWinkGameClickHandler(
    private val navigator: NavController
) : (UserProfileResponse) -> Unit {
    override fun invoke(it: UserProfileResponse) {
        navigator.navigate("home_wink_game")
    }
}
