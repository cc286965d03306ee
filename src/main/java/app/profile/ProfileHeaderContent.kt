/*
 * Lazy-list item content for the profile header. It shows a promo card with the balance state's
 * title and description to logged-in users, and nothing otherwise.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import smrt.media.wink.jetpack.presentation.ui.shared.components.WinkPlusCards
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

class ProfileHeaderContent(
    private val userSessionState: UserSessionViewModel.UserSessionState,
    private val headerItem: WinkBalanceState,
    private val onClick: () -> Unit,
    private val changedFlags: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Composes when the tested changed bits differ from the skip pattern or the composer is
        // not skipping; otherwise the whole group is skipped and the earlier output is kept.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            if (userSessionState.isLoggedIn()) {
                WinkPlusCards.PromoCard(
                    true,
                    headerItem.title,
                    headerItem.description,
                    onClick,
                    composer,
                    changedFlags shr 18 and 0x1c00 or 6,
                    0
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
