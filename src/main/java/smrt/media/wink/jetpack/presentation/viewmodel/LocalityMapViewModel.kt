package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.usecase.StationRepository
import app.repository.LocalityMapStationExitsRepository
import app.repository.LocalityMapStationNameRepository
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LocalityMapViewModel(
    savedStateHandle: SavedStateHandle,
    private val localityMapStationExitsRepository: LocalityMapStationExitsRepository,
    private val localityMapStationNameRepository: LocalityMapStationNameRepository,
    private val localityMapStationRepository: StationRepository
) : ViewModel() {
    /**
     * A missing "stationName" key yields an empty string.
     */
    private val stationName: String = savedStateHandle["stationName"] ?: ""

    private val exits = MutableStateFlow<List<String>>(emptyList())

    private val recentStations = MutableStateFlow<List<String>>(emptyList())

    private val currentLatLng = MutableStateFlow(LatLng(0.0, 0.0))

    /**
     * The three loads run as separate coroutines with no order between them.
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
     * E.g. ["A"] gives "(Exit A)", ["A","B"] gives "(Exits A/B)", and none gives "".
     */
    fun exitsLabel(exits: ArrayList<String>) = when (exits.size) {
        0 -> ""
        1 -> "(Exit ${exits.first()})"
        else -> "(Exits ${exits.joinToString("/")})"
    }


}
