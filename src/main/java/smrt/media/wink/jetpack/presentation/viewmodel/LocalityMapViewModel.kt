/*
 * Backs a locality map for one station whose name comes from the saved-state arguments. Three jobs
 * started in init fill the flows below. Two methods launch jobs that insert or remove nearby-place
 * entries. Each job receives the view model itself and works through its repositories and flows.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.usecase.StationRepository
import app.repository.LocalityMapStationExitsRepository
import app.repository.StationExitsNearbyPlaceRepository as LocalityMapStationNameRepository
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow
import app.search.LoadLocalityStationExitsJob
import app.search.LoadStationHeaderJob
import app.search.NearbyPlacesJob
import app.search.InsertNearbyPlacesJob
import app.search.RemoveStationExitsCoroutine
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel

class LocalityMapViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalityMapStationExitsRepository,
    val nearbyPlaceRepository: LocalityMapStationNameRepository,
    val stationRepository: StationRepository
) : ViewModel() {
    /**
     * Read once at construction from the "stationName" key, with a missing key giving "".
     * localityName returns this same value.
     */
    val stationName: String = savedStateHandle["stationName"] ?: ""
    val localityName get() = stationName
    val nearbyPlacesRepository get() = nearbyPlaceRepository

    /**
     * The nearby places of this station, one entry per place with its exits merged.
     */
    val exitsFlow = MutableStateFlow<List<StationExitsNearbyPlaceModel>>(emptyList())
    val nearbyPlaces = exitsFlow.asStateFlow()

    val stationExits = MutableStateFlow<List<LocalityMapStationExitsModel>>(emptyList())

    /**
     * Stays at (0.0, 0.0) until a job writes a position; defaultLatLng is a read-only view of it.
     */
    val headerLatLng = MutableStateFlow(LatLng(0.0, 0.0))
    val defaultLatLng = headerLatLng.asStateFlow()

    /**
     * The three loads run as independent coroutines, so none waits for another and they may finish
     * in any order.
     */
    init {
        viewModelScope.launch {
            loadStationHeader()
        }
        viewModelScope.launch {
            loadLocalityStationExits()
        }
        viewModelScope.launch {
            loadNearbyPlaces()
        }
    }

    /**
     * For example, ["A"] gives "(Exit A)" and ["A", "B"] gives "(Exits A/B)".
     */
    fun buildExitText(exits: List<String>) = when (exits.size) {
        0 -> ""
        1 -> "(Exit ${exits.first()})"
        else -> "(Exits ${exits.joinToString("/")})"
    }

    private suspend fun loadStationHeader() = LoadStationHeaderJob(this).invoke()

    private suspend fun loadLocalityStationExits() = LoadLocalityStationExitsJob(this).invoke()

    private suspend fun loadNearbyPlaces() = NearbyPlacesJob(this).run()

    /**
     * Each call starts its own coroutine, and nothing here orders an insert against a later
     * remove.
     */
    fun insertStationExitsNearbyPlace(stationExitsEntities: List<StationExitsNearbyPlaceModel>) {
        viewModelScope.launch { InsertNearbyPlacesJob(this@LocalityMapViewModel, stationExitsEntities).run() }
    }

    fun removeAllStationExitsNearbyPlace() {
        viewModelScope.launch { RemoveStationExitsCoroutine(this@LocalityMapViewModel).run() }
    }
}
