/*
 * Composable that builds the support and legal info section from three fixed entries: message us,
 * terms and conditions, and privacy policy. Each entry pairs an icon and title resource with an
 * action that navigates to its own route and logs a click through the shared analytics callback.
 */
package app.profile

import app.analytics.EventType
import androidx.navigation.NavController
import org.json.JSONObject
import smrt.media.wink.R
import androidx.compose.runtime.Composable

class SupportAndLegalSection(
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Three fresh action objects are created on each recomposition, as nothing here is
        // remembered; the entries reach InfoSection in list order.
        InfoSection(
            labelResourceId = R.string.profile_category_title_support_and_legal,
            entryDataCollection = listOf(
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_message_us,
                    titleResourceId = R.string.profile_category_entry_message_us,
                    action = MessageUsAction(
                        navController,
                        onAnalytics
                    )
                ),
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_terms_and_conditions,
                    titleResourceId = R.string.profile_category_entry_tncs,
                    action = TermsAndConditionsAction(
                        navController,
                        onAnalytics
                    )
                ),
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.profile_category_entry_privacy_policy,
                    titleResourceId = R.string.profile_category_entry_privacy_policy,
                    action = PrivacyPolicyAction(
                        navController,
                        onAnalytics
                    )
                )
            )
        )
    }
}
