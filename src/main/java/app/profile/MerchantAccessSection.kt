/*
 * Composable that shows the merchant access section with a single entry wired to
 * MerchantAccessAction. It turns the stored associate token into a remembered Boolean state and
 * hands that same state object to the action, which reads it at click time.
 */
package app.profile

import android.content.Context
import app.analytics.EventType
import androidx.navigation.NavController
import org.json.JSONObject
import smrt.media.wink.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class MerchantAccessSection(
    private val context: Context,
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) {
    @Composable
    operator fun invoke() {
        // remember reads preferences on first composition only, so a token stored later is not
        // picked up by this remembered value.
        val token = remember {
            (context.getSharedPreferences(
                context.getString(R.string.preference_key),
                Context.MODE_PRIVATE
            ).getString(
                context.getString(R.string.preference_file_associate_token_key),
                ""
            ))
        }

        // A null or blank token, including the missing-key default, counts as not associated.
        val isAssociated = remember { mutableStateOf(token != null && !token.isBlank()) }

        InfoSection(
            labelResourceId = R.string.profile_category_title_merchant_access,
            entryDataCollection = listOf(
                ProfileCategoryEntryData(
                    iconResourceId = R.drawable.icon_profile_category_entry_merchant_access,
                    titleResourceId = R.string.profile_category_entry_merchant_access,
                    action = MerchantAccessAction(
                        context,
                        navController,
                        onAnalytics,
                        isAssociated,
                    )
                )
            )
        )
    }
}
