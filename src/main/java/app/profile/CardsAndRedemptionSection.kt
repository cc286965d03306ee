package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.R

class CardsAndRedemptionSection(
    private val userSessionState: UserSessionViewModel.UserSessionState,
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the change bits report no change and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (userSessionState.isLoggedIn()) {
            // Entries show in list order: cards, then redemption history.
            InfoSection(
                headerRes = R.string.profile_category_title_cards_and_redemption,
                actions = listOf(
                        ProfileCategoryEntryData(
                            iconRes = R.drawable.profile_category_entry_cards,
                            labelRes = R.string.profile_category_entry_cards,
                            onClick = CardsButtonClickHandler(navController, onEvent)
                        ),
                        ProfileCategoryEntryData(
                            iconRes = R.drawable.profile_category_entry_redemption_history,
                            labelRes = R.string.profile_category_entry_redemption_history,
                            onClick = RedemptionHistoryClickHandler(navController, onEvent)
                        )
                    ), composer= composer,
                changed = 0,
                default = 2
            )
        }
    }


}
