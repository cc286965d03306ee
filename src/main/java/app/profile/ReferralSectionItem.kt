/*
 * Composable that shows a social referral section with an invite friends entry, only for a
 * logged-in session; the entry's click action is an InviteFriendsClickHandler built from the
 * session state, context and analytics callback.
 */
package app.profile

import android.content.Context
import app.analytics.EventType
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import androidx.compose.runtime.Composable

class ReferralSectionItem(
    private val sessionState: UserSessionViewModel.SessionState,
    private val context: Context,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Logged out: nothing is emitted, not even the section label.
        if (sessionState.isLoggedIn) {
            // The handler is rebuilt each time this branch recomposes.
            InfoSection(
                labelResourceId = R.string.profile_category_title_social_referral,
                entryDataCollection = listOf(
                    ProfileCategoryEntryData(
                        iconResourceId = R.drawable.profile_category_entry_invite_friends,
                        titleResourceId = R.string.profile_category_entry_invite_friends,
                        action = InviteFriendsClickHandler(
                            sessionState,
                            context,
                            onAnalytics
                        )
                    )
                )
            )
        }
    }
}
