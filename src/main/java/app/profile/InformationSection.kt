package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.R

class InformationSection(
    private val userSessionState: UserSessionViewModel.UserSessionState,
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Same skip rule as the other sections: skip only on no change while the composer is
        // skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The news entry is only listed for a logged-in session
            var actions: List<ProfileCategoryEntryData> = listOf<ProfileCategoryEntryData?>(
                if (userSessionState.isLoggedIn())  ProfileCategoryEntryData(
                    iconRes = R.drawable.profile_category_entry_news,
                    labelRes = R.string.profile_category_entry_news,
                    onClick = NewsClickHandler(navController, onEvent)
                ) else null,
                ProfileCategoryEntryData(
                    iconRes = R.drawable.profile_category_entry_quick_start_guide,
                    labelRes = R.string.profile_category_entry_quick_start_guide,
                    onClick = QuickStartGuideClickHandler(navController, onEvent)
                ),
                ProfileCategoryEntryData(
                    iconRes = R.drawable.profile_category_entry_faqs,
                    labelRes = R.string.profile_category_entry_faqs,
                    onClick = FaqClickHandler(navController, onEvent)
                )
            ).filterNotNull()
            // Rendered in every session, unlike the cards section. Logged out, filterNotNull
            // leaves two entries: quick start guide, then FAQ. Logged in, news comes first.
            InfoSection(
                headerRes = R.string.profile_category_title_information,
                actions = actions, composer = composer,
                changed = 0,
                default = 2)
        }
    }
}
