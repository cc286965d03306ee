/*
 * Shows the redeemed rewards from the view model's redeem state. The state is collected as Compose
 * state, so each new value recomposes the list. Each reward becomes a two-line row inside
 * ScaffoldWithTitle's padded content.
 */
package app.campaign.description

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.general.ScaffoldWithTitle
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignRedeemViewModel

/**
 * campaign_redeem: the campaign's redeemed rewards (id and state of each) under a titled bar whose
 * back arrow pops this destination.
 */
@Composable
fun campaignRedeemScreen(navController: NavController, viewModel: CampaignRedeemViewModel) {
    val redeemState by viewModel.redeemState.collectAsState()
    // When the state has no data yet, or no rewards list, this is empty and only the titled bar
    // shows.
    val rewards = redeemState.data?.redeemedRewards.orEmpty()
    ScaffoldWithTitle(titleName = "Redeemed Rewards", navController = navController) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).padding(horizontal = 16.dp)) {
            // The rows have no key, so they are tracked by position in the list.
            items(rewards) { reward ->
                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(text = reward.id, style = TextStyle.bodyBold)
                    Text(text = reward.state, style = TextStyle.bodyRegular)
                }
            }
        }
    }
}
