/*
 * Builds the profile's cards and redemption category as a composable that is called like a
 * function. It renders only for a logged-in session. Both entries share the same NavController and
 * event callback, so tapping either one navigates and reports a click event.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.R

class CardsAndRedemptionSection(
    private val userSessionState: UserSessionViewModel.SessionState,
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // A logged-out session gets no section at all rather than an empty one, because
        // InfoSection is never called.
        if (userSessionState.isLoggedIn) {
            // Each recomposition builds a new pair of click handlers, and both capture the same
            // navController and onEvent.
            InfoSection(
                labelResourceId = R.string.profile_category_title_cards_and_redemption,
                entryDataCollection = listOf(
                        ProfileCategoryEntryData(
                            iconResourceId = R.drawable.profile_category_entry_cards,
                            titleResourceId = R.string.profile_category_entry_cards,
                            action = CardsButtonClickHandler(navController, onEvent)
                        ),
                        ProfileCategoryEntryData(
                            iconResourceId = R.drawable.profile_category_entry_redemption_history,
                            titleResourceId = R.string.profile_category_entry_redemption_history,
                            action = RedemptionHistoryClickHandler(navController, onEvent)
                        )
                    )
            )
        }
    }


}
