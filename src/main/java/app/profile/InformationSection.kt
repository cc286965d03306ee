/*
 * Builds the profile's information category as a composable with news, quick start guide and FAQ
 * entries. Each entry is wired to a click handler that navigates with the shared NavController and
 * reports through the shared event callback. Unlike the cards section, this section always
 * renders, and only the news entry depends on login state.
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

class InformationSection(
    private val userSessionState: UserSessionViewModel.SessionState,
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The list has a nullable element type so that filterNotNull can drop the news slot. A
        // logged-out session gets two entries, quick start guide then FAQ, and a logged-in session
        // gets three, with news first.
        run {
            // The news entry is only listed for a logged-in session
            var actions: List<ProfileCategoryEntryData> = listOf<ProfileCategoryEntryData?>(
                if (userSessionState.isLoggedIn)  ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_news,
                    titleResourceId = R.string.profile_category_entry_news,
                    action = NewsClickHandler(navController, onEvent)
                ) else null,
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_quick_start_guide,
                    titleResourceId = R.string.profile_category_entry_quick_start_guide,
                    action = QuickStartGuideClickHandler(navController, onEvent)
                ),
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_faqs,
                    titleResourceId = R.string.profile_category_entry_faqs,
                    action = FaqClickHandler(navController, onEvent)
                )
            ).filterNotNull()
            InfoSection(
                labelResourceId = R.string.profile_category_title_information,
                entryDataCollection = actions)
        }
    }
}
