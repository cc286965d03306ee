/*
 * Holds the state of one station's screen, found by the stationName navigation argument.
 * Construction reads that argument and starts three coroutines, each given the view model itself
 * so it can fill the header, category and station-info flows. The Compose list and map are each
 * exposed under three names that all share one instance.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.usecase.GetFirstLastTrainUseCase
import app.domain.usecase.PlacesPhotosUseCase
import app.domain.usecase.StationRepository
import app.repository.MixpanelRepository
import app.repository.StationInfoRepository
import app.search.GetStationCategoriesFeature
import app.search.StationHeaderJob
import app.search.StationInfoListJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import smrt.media.wink.jetpack.presentation.model.StationButtonItem
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.model.StationCategories

class StationViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: StationRepository,
    val photosRepository: PlacesPhotosUseCase,
    val firstLastTrainUseCase: GetFirstLastTrainUseCase,
    val stationInfoRepository: StationInfoRepository,
    val mixpanelRepository: MixpanelRepository
) : ViewModel() {

    /**
     * Throws IllegalStateException when the argument is absent, so creation fails before init
     * starts any coroutine.
     */
    val stationName: String = savedStateHandle.get<String>("stationName") ?: error("Required value was null.")

    /**
     * Null until assigned; stationInfo reads it afresh on every access.
     */
    var selectedStation: StationInfoModel? = null

    /** The page name station events carry; the station is known by its name here. */
    var screenName: String = "station_info_screen"
    /**
     * A getter, so the id always matches the name.
     */
    val stationId: String get() = stationName

    val mutableHeaderState = MutableStateFlow(StationHeaderState())
    val headerState = mutableHeaderState.asStateFlow()

    /**
     * Empty until a coroutine picks categories from stationCategoriesConfig.
     */
    @JvmField val stationCategories = MutableStateFlow(emptyList<StationCategories.Item.StationCategory>())
    /** The GrowthBook `station-categories` groups, read before [stationCategories] is picked from them. */
    @JvmField var stationCategoriesConfig: StationCategories? = null

    /**
     * One list under three names; a write through any of them is seen by all.
     */
    val searchResults = SnapshotStateList<PlaceSearchResultState>()
    val placeSearchResults = searchResults
    val placeSearchStates = searchResults

    /**
     * One map keyed by string under three names.
     */
    val photoCache = SnapshotStateMap<String, PlacesPhotoState>()
    val placeCache = photoCache
    val photoStates = photoCache

    val stationInfoFlow = MutableStateFlow(emptyList<StationInfoModel>())
    val stationInfo get() = selectedStation

    /**
     * The safe cast of null types the flow as nullable, so it starts with no place chosen.
     */
    val mutableSelectedPlace = MutableStateFlow(null as? PlaceSearchResultState)

    val mutablePlaces = MutableStateFlow(emptyList<PlaceSearchResultState>())
    val places = mutablePlaces.asStateFlow()

    val stationButtonsFlow = MutableStateFlow(emptyList<StationButtonItem>())

    /**
     * Each job runs in its own coroutine, so none waits for another to finish; all are cancelled
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = StationHeaderJob(this, null))
        viewModelScope.launch(block = GetStationCategoriesFeature(this, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = StationInfoListJob(this, null))
    }
}
