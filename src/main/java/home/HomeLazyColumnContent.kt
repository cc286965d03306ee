/*
 * Fills a lazy list with two home-screen items: a header, then one column holding the points card,
 * category sections, a disclaimer and bottom spacing. As a function of LazyListScope, it is
 * invoked inside a lazy list builder. Categories and search prompts arrive as State holders and
 * are read inside the item, while the campaign list and photo map are snapshot collections passed
 * through unchanged. The login flag, balance and session values are fixed when the instance is
 * built.
 */
package home

import app.home.ui.MixPanelTrackFunction
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.foundation.layout.PaddingValues
import smrt.media.wink.R
import smrt.media.wink.jetpack.domain.models.HomeCampaignState
import smrt.media.wink.jetpack.domain.models.HomePlaceRecommendationState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.model.HomePageCategoriesModel
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import smrt.media.wink.jetpack.presentation.ui.shared.components.PointsRedeemCard
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel.SessionState
import theme.AppInfo
import app.data.repository.WinkBalanceCacheRepository.WinkBalanceState
import app.ui.theme.bodySmall
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.home.ui.EarnPointsClickHandler
import app.home.ui.HomeCategories
import app.home.ui.StickyHeaderContent

/**
 * Function1 delegation makes an instance callable as list content, and the constructor carries
 * everything both items need.
 */
internal class HomeLazyColumnContent(
	private val paddingProvider: PaddingValues,
	private val navigator: NavController,
	private val mixPanelViewModel: MixPanelViewModel,
	private val loggedIn: Boolean,
	private val balanceState: WinkBalanceState,
	private val userSessionViewModel: UserSessionViewModel,
	private val context: Context,
	private val sessionState: SessionState,
	private val campaignState: SnapshotStateList<HomeCampaignState>,
	private val places: List<HomePlaceRecommendationState>,
	private val photos: SnapshotStateMap<String, PlacesPhotoState>,
	private val categories: State<HomePageCategoriesModel?>,
	private val searchPrompts: State<SearchPromptList?>,
) : Function1<LazyListScope, Unit> by ({ scope ->
	scope.item {
		// Builds the header helper and invokes it at once inside the first item.
		StickyHeaderContent(
			paddingProvider = paddingProvider,
			navigator = navigator,
			mixPanelViewModel = mixPanelViewModel,
		).invoke()
	}

	scope.item {
		Column {
			// The card is used as a receiver so its Content composable draws it, and the redeem
			// handler gets the same login flag the card shows.
			with(PointsRedeemCard(
				isEarned = loggedIn,
				points = balanceState.winkPoints,
				dollarAmount = balanceState.moneyRedeemed,
				onRedeemClick = EarnPointsClickHandler(
					loggedIn = loggedIn,
					userSessionViewModel = userSessionViewModel,
					context = context,
					sessionState = sessionState,
					navigator = navigator,
					mixPanelViewModel = mixPanelViewModel,
				)
			)) { Content() }
			// Top padding of 56.dp separates the categories from the card above.
			Column(
				modifier = Modifier.padding(top = 56.dp)
			) {
				// Reading .value here keeps the State reads inside this item, so a change to
				// categories or prompts recomposes this item.
				HomeCategories(
					homePageCategories = categories.value,
					searchPromptList = searchPrompts.value,
					homeCampaignStateList = campaignState,
					placeRecommendations = places,
					placesPhotos = photos,
					navController = navigator,
					onMixPanelEvent = MixPanelTrackFunction(mixPanelViewModel)
				)
			}
			Spacer(Modifier.height(8.dp))
			// The disclaimer spans the full width, is centred and has 16.dp side padding.
			Text(
				text = stringResource(R.string.vital_home_disclaimer),
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 16.dp),
				color = AppInfo.disclaimerColor(),
				textAlign = TextAlign.Center,
				style = TextStyle.bodySmall,
			)
			// Adds 56.dp of empty space after the disclaimer at the end of the list.
			Spacer(Modifier.height(56.dp))
		}
	}
})
