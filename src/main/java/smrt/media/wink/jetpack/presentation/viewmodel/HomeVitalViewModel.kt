/*
 * Holds the home screen's state and the jobs that fill it. The category, search-prompt and
 * review-popup flows each launch a job in viewModelScope, passing this view model, when collection
 * starts. Each then keeps its last value for 15 seconds after the last subscriber leaves.
 * Campaigns, place recommendations and place photos live in Compose snapshot collections. The
 * balance is exposed as a StateFlow. The init block watches session and balance together and
 * fetches the balance when a refresh is needed.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.repository.BalanceStateFlow
import app.data.repository.UserReviewSessionStore
import app.data.repository.WinkBalanceCacheRepository

import app.search.GetSearchPromptList
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import app.search.HomeCategoriesFetchJob
import app.search.ReviewSessionInfoCoroutine as ReviewPopupCheckJob

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.search.ResetReviewSessionCoroutine
import app.search.SetReviewToPromptedStateCoroutine

import app.domain.usecase.PlacesPhotosUseCase

import app.session.SessionMutationService

import smrt.media.wink.UserSession
import smrt.media.wink.jetpack.domain.models.HomeCampaignState
import smrt.media.wink.jetpack.domain.models.HomePlaceRecommendationState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

class HomeVitalViewModel(
    val repository: WinkBalanceCacheRepository,
    userSessionService: SessionMutationService,
    val sessionStore: UserReviewSessionStore,
    val dispatcher: PlacesPhotosUseCase
) : ViewModel() {

    val categoriesTrigger = MutableStateFlow<smrt.media.wink.jetpack.presentation.model.HomePageCategoriesModel?>(null)
    /**
     * Because of WhileSubscribed(15000L), the upstream stays active for 15 seconds after the last
     * collector leaves, so a quick return does not relaunch the job. After that window, the next
     * collector restarts it. The value is null until categoriesTrigger gets one.
     */
    val homePageCategories = categoriesTrigger
        .onStart { viewModelScope.launch(block = HomeCategoriesFetchJob(this@HomeVitalViewModel, null)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(15000L), null)

    @JvmField val searchPromptTrigger = MutableStateFlow<SearchPromptList?>(null)
    val searchPromptList = searchPromptTrigger
        .onStart { viewModelScope.launch(block = GetSearchPromptList(this@HomeVitalViewModel, null) as suspend CoroutineScope.() -> Unit) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(15000L), null)

    val mutableHomeCampaignState = SnapshotStateList<HomeCampaignState>()

    /**
     * This is the same instance as the mutable list, so writes through either name are seen by
     * readers of the other and trigger recomposition.
     */
    val homeCampaignState: SnapshotStateList<HomeCampaignState> = mutableHomeCampaignState

    val mutablePlaceRecommendationState = SnapshotStateList<HomePlaceRecommendationState>()

    val placeRecommendationState: SnapshotStateList<HomePlaceRecommendationState> =
        mutablePlaceRecommendationState

    val userSessionFlow: Flow<UserSession> = userSessionService.preferencesStore.dataStore.data

    val winBalanceFlow = BalanceStateFlow(repository.winkBalanceDataStore.data, repository)

    /**
     * WhileSubscribed() with no timeout stops the upstream as soon as the last collector leaves.
     * Readers see zero points until the first balance emission.
     */
    val winBalance = winBalanceFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        WinkBalanceCacheRepository.WinkBalanceState(winkPoints = 0)
    )

    val reviewPopupTrigger = MutableStateFlow(false)
    /**
     * Follows the same start-and-keep pattern as the category flow. It reports false until
     * reviewPopupTrigger changes.
     */
    val isPromptingReviewPopup = reviewPopupTrigger
        .onStart { viewModelScope.launch { ReviewPopupCheckJob(this@HomeVitalViewModel).run() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(15000L), false)

    val mutablePlacesPhotos = SnapshotStateMap<String, PlacesPhotoState>()

    val placesPhotos: SnapshotStateMap<String, PlacesPhotoState> = mutablePlacesPhotos

    // Under the names the home screen reads.
    val campaignStates = homeCampaignState
    /**
     * Each of these names refers to the same object as its source, not a copy.
     */
    val placeRecommendations = placeRecommendationState
    val searchPrompts = searchPromptList
    val shouldShowReviewPrompt = isPromptingReviewPopup
    val uiState = winBalance

    fun setReviewToPromptedState() {
        // Fires and forgets. The caller gets no result and is not told when the update finishes.
        viewModelScope.launch { SetReviewToPromptedStateCoroutine(this@HomeVitalViewModel)() }
    }

    fun resetReviewSession() {
        viewModelScope.launch { ResetReviewSessionCoroutine(this@HomeVitalViewModel).run() }
    }

    init {
        // Syncs the balance for the latest session whenever the session or balance state changes.
        viewModelScope.launch {
            // combine emits whenever either stream emits. collectLatest cancels a still-running
            // fetch when a newer pair arrives, so only the latest session's fetch can finish.
            combine(userSessionFlow, winBalanceFlow) { session, balanceState ->
                Pair(session, balanceState)
            }.collectLatest { pair ->
                val session = pair.first
                // For example, toRefresh true with isLocked false fetches using that session's
                // token. A locked session never triggers a fetch.
                if (pair.second.toRefresh && !session.isLocked) {
                    session.authToken
                    repository.fetchBalance(session.authToken)
                }
            }
        }
    }
}
