package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.data.repository.WinkBalanceCacheRepository
import smrt.media.wink.jetpack.presentation.ui.shared.components.PointsRedeemCard
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

/**
 * The points card under the profile header: points and money redeemed with the earn-points button,
 * unlocked for a signed-in user, locked for a guest.
 */
@Composable
fun PointsSummary(
    userSession: UserSessionViewModel.SessionState,
    balanceState: WinkBalanceCacheRepository.WinkBalanceState,
    onEarnPoints: () -> Unit
) {
    Column {
        with(PointsRedeemCard(onEarnPoints, userSession.isLoggedIn, balanceState.winkPoints, balanceState.moneyRedeemed)) {
            Content()
        }
    }
}
