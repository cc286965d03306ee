/*
 * Callback that takes a profile response and navigates to the home_wink_game route without reading
 * the profile.
 */
package app.profile

import androidx.navigation.NavController
import smrt.media.wink.jetpack.data.remote.model.response.UserProfileResponse

class HomeWinkGameClickHandler(
    private val navController: NavController
) : (UserProfileResponse) -> Unit {
    override fun invoke(profile: UserProfileResponse) {
        navController.navigate("home_wink_game")
    }
}
