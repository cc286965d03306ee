package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.DispatcherProvider
import app.domain.usecase.PlacesPhotosUseCase
import app.domain.usecase.StationRepository
import app.repository.MixpanelRepository
import app.repository.StationInfoRepository
import app.search.GetStationCategoriesFeature
import app.search.StationHeaderJob
import app.search.StationInfoListJob
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.model.StationCategories

class StationViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: StationRepository,
    val favouritesRepository: PlacesPhotosUseCase,
    val dispatcher: DispatcherProvider,
    val scope: StationInfoRepository,
    val photosRepository: MixpanelRepository
) : ViewModel() {

    /**
     * Missing the "stationName" argument throws IllegalStateException at construction.
     */
    val stationName: String = savedStateHandle.get<String>("stationName") ?: error("Required value was null.")

    var selectedStation: StationInfoModel? = null

    val mutableHeaderState = b0_2.a(StationHeaderState())
    val headerState = k4_2.c(mutableHeaderState)

    var categories: StationCategories? = null

    val searchResults = SnapshotStateList<PlaceSearchResultState>()

    val photoCache = SnapshotStateMap<String, PlacesPhotoState>()
    /**
     * Both names refer to one map, so a write through either is seen by both.
     */
    val placeCache = photoCache

    /**
     * The cast gives the state a nullable type, starting with no selection.
     */
    val mutableSelectedPlace = b0_2.a(null as? PlaceSearchResultState)

    val mutablePlaces = b0_2.a(emptyList<PlaceSearchResultState>())
    val places = k4_2.c(mutablePlaces)

    val mutableRoutes = b0_2.a(emptyList<Any>())

    val mutableNotices = b0_2.a(emptyList<Any>())

    /**
     * The three jobs start concurrently with no set order between them. All are cancelled when
     * this ViewModel is cleared.
     */
    init {
        viewModelScope.launch(block = StationHeaderJob(this, null))
        viewModelScope.launch(block = GetStationCategoriesFeature(this, null))
        viewModelScope.launch(block = StationInfoListJob(this, null))
    }
}
