/*
 * Holds the state of a route search screen and turns user input into place predictions, start and
 * end points and directions. Points, home, work, query text, predictions, stations and routes each
 * live in one MutableStateFlow, exposed read-only and also under several alias fields, so every
 * alias shares one underlying flow. Most public actions launch on viewModelScope and hand off to
 * jobs from app.search. getDirections reads both points, builds the two queries and writes sorted
 * routes, an error or a loading flag into routeState. On creation two jobs,
 * routeSearchStationListJob and routeSearchStorageJob, are launched.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.FlowResult
import app.domain.usecase.CurrentLocationUseCase
import app.domain.usecase.GooglePlacesUseCase as RoutesRepository
import app.domain.usecase.googleDirectionsSuspend
import app.repository.LocalityMapStationExitsRepository
import app.repository.MixpanelRepository
import app.repository.RouteSearchRepository
import app.repository.StationInfoRepository
import app.runnables.FailureListener
import app.search.RouteDurationComparator
import app.search.routeSearchInsertRecordJob
import app.search.routeSearchStationListJob
import app.search.routeSearchStorageJob
import app.search.setupUserLocationCoroutine
import app.search.updateEndPointTextCoroutine
import app.search.updateStartPointTextCoroutine
import app.ui.general.getLineCode
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import smrt.media.wink.WINKApplication
import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.domain.models.GoogleDirectionsRouteState
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel
import app.analytics.EventType
import app.search.RemoveAllRecentRecordsJob
import app.search.RouteLegStationExitsCoroutine
import app.search.SwapPointTextCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * The station, route search, current location and station exit dependencies are public vals; the
 * Places, analytics and application dependencies stay private to this class.
 */
class RouteSearchViewModel(
    val stationInfoRepository: StationInfoRepository,
    val routeSearchRepository: RouteSearchRepository,
    private val routesRepository: RoutesRepository,
    private val application: Application,
    val currentLocationUseCase: CurrentLocationUseCase,
    private val analytics: MixpanelRepository,
    val stationExitRepository: LocalityMapStationExitsRepository,
) : ViewModel() {

    /**
     * One Places client per view model, created from the application, and every autocomplete
     * request below goes through it.
     */
    private val placesClient = Places.createClient(application)
    /**
     * Lazy, so the cast to WINKApplication happens on the first autocomplete request, and the
     * token read then is reused for every later request from this view model.
     */
    private val sessionToken by lazy { (application as WINKApplication).autocompleteSessionToken }

    /**
     * Null until a start point is chosen; getDirections returns without a request while either
     * point is null.
     */
    private val originState = MutableStateFlow<DirectionSearchModel?>(null)
    val origin = originState.asStateFlow()

    private val destinationState = MutableStateFlow<DirectionSearchModel?>(null)
    val destination = destinationState.asStateFlow()

    private val homeState = MutableStateFlow<DirectionSearchModel?>(null)
    val home = homeState.asStateFlow()

    private val workState = MutableStateFlow<DirectionSearchModel?>(null)
    val work = workState.asStateFlow()

    /**
     * Latest text typed into search; onSearchResult compares each response's text against it to
     * drop stale ones.
     */
    private val queryTextState = MutableStateFlow<String>("")
    val queryText = queryTextState.asStateFlow()

    private val isSearching = mutableStateOf(false)

    private val predictionsState = MutableStateFlow<List<AutocompletePrediction>>(emptyList())
    val predictions = predictionsState.asStateFlow()

    private val lineOptionsState = MutableStateFlow<List<String>>(emptyList())
    val lineOptions = lineOptionsState.asStateFlow()

    @JvmField val routeState = MutableStateFlow(GoogleDirectionsRouteState())
    val routeStateFlow = routeState.asStateFlow()

    /**
     * Searched by findStationCode; while empty, every lookup gives an empty string.
     */
    private val stationsState = MutableStateFlow<List<StationInfoModel>>(emptyList())
    val stations = stationsState.asStateFlow()
    private val isRouteLoading = mutableStateOf(false)

    private val stationCodesState = MutableStateFlow<List<String>>(emptyList())

    /**
     * The names the route-search jobs use for the states above: the start point (origin, the
     * right-hand direction), the end point (destination, the left-hand one), home, work, stations.
     */
    @JvmField val startPoint = originState
    @JvmField val startPointState = origin
    @JvmField val originSearch = originState
    /**
     * startPoint, originSearch and mutableRightDirection are the same object as originState, so a
     * write through any alias is seen through all of them and through origin.
     */
    val mutableRightDirection = originState
    @JvmField val endPoint = destinationState
    @JvmField val endPointState = destination
    @JvmField val destinationSearch = destinationState
    val mutableLeftDirection = destinationState
    val homeFlow = homeState
    @JvmField val homePlace = homeState
    val workFlow = workState
    @JvmField val workPlace = workState
    val stationsFlow = stationsState
    val repository get() = routeSearchRepository

    /**
     * recentFlow and mutableRecentRecords are one flow; recentSearches and defaultResults below
     * both read it read-only.
     */
    val recentFlow = MutableStateFlow<List<DirectionSearchModel>>(emptyList())
    val mutableRecentRecords = recentFlow
    val recentRecords = recentFlow.asStateFlow()

    val stationExits = MutableStateFlow<List<LocalityMapStationExitsModel>>(emptyList())

    // Under the names the route-search screens read.
    val homeLocation = home
    val workLocation = work
    val recentSearches = recentRecords
    val defaultResults = recentRecords
    val searchText = queryText
    val searchQuery = queryText
    val directionsRouteState = routeStateFlow
    val openDirectionsAfterSetHome = MutableStateFlow(false)
    val isSettingLocation = MutableStateFlow(false)
    val showSomething = MutableStateFlow(false)
    val showAllRoutes = mutableStateOf(false)
    /**
     * Getters, so each read wraps the flow in a new read-only view; all views still show the same
     * value.
     */
    val leftDirection get() = mutableLeftDirection.asStateFlow()
    val rightDirection get() = mutableRightDirection.asStateFlow()
    fun setLeftDirection(model: DirectionSearchModel) { mutableLeftDirection.value = model }
    fun setRightDirection(model: DirectionSearchModel) { mutableRightDirection.value = model }
    fun promptDirection(show: Boolean) { showSomething.value = show }
    /**
     * These take a link-style string rather than a model; see parseStationSearch and
     * parsePlaceIdSearch for what is read from it.
     */
    fun directionByStationName(uri: String) = parseStationSearch(uri)
    fun directionByMainText(uri: String) = parsePlaceIdSearch(uri)
    fun autocomplete(query: String, handler: app.search.AutocompleteResponseHandler) = findAutocompletePredictions(query, handler)

    fun getStationCode(stationName: String, stationLine: String) = findStationCode(stationName, stationLine)

    /**
     * Three entry points with different names, all leading to onSearchResult, so they behave
     * alike.
     */
    fun onSearchQueryChange(text: String) = onSearchResult(text)

    fun onSearchTextChange(text: String) = onSearchResult(text)

    fun onSearchTextChanged(text: String) = onSearchResult(text)

    /**
     * A picked start point goes to updateStartPointTextCoroutine and an end point to
     * updateEndPointTextCoroutine, both with recent left true.
     */
    fun selectStartPoint(directionSearch: DirectionSearchModel, screen: String) = updateDirectionSearch(directionSearch, screen)

    fun selectEndPoint(directionSearch: DirectionSearchModel, screen: String) = openDirectionSearch(directionSearch, screen)

    fun selectSearch(directionSearch: DirectionSearchModel) = openDirectionSearch(directionSearch)

    fun selectRecentSearch(directionSearch: DirectionSearchModel) = openDirectionSearch(directionSearch)

    /**
     * A null pick is ignored and launches nothing.
     */
    fun selectLocation(directionSearch: DirectionSearchModel?) {
        directionSearch?.let { openDirectionSearch(it) }
    }

    fun useHomeLocation() = setupHomePlaceToEndpoint()

    fun useWorkLocation() = setupWorkPlaceToEndpoint()

    /**
     * useCurrentLocation and prepareDirections both call refreshRoutes with fromOrigin true and
     * fromDestination false.
     */
    fun useCurrentLocation() = refreshRoutes(fromOrigin = true)

    fun prepareDirections() = refreshRoutes(fromOrigin = true)

    /** Set while a work place is being picked on the way to directions; cleared when it is set. */
    val hasWork = MutableStateFlow(false)

    fun initialiseNavigateBottomSheet() = prepareDirections()

    fun search(fromOrigin: Boolean) = refreshRoutes(fromOrigin = fromOrigin)

    /**
     * A null page asks for directions without sending the search analytics event.
     */
    fun refresh() = getDirections(null)

    fun resetSearchPointText() {
        queryTextState.value = ""
    }

    /**
     * The query text is always cleared; predictions are kept unless clearResults is true.
     */
    fun resetSearch(clearResults: Boolean) {
        queryTextState.value = ""
        if (clearResults) predictionsState.value = emptyList()
    }

    /**
     * Passed to the swap and clear jobs; each call launches its own coroutine, so the caller never
     * waits for the event to be sent.
     */
    private val trackEvent: (EventType, JSONObject) -> Unit = { eventType, properties ->
        viewModelScope.launch { analytics.trackEvent(eventType.value, properties) }
    }

    fun swapPoints() {
        // SwapPointTextCoroutine receives the tracking lambda and this view model and runs as the
        // launched block.
        viewModelScope.launch(block = SwapPointTextCoroutine(null, trackEvent, this) as suspend CoroutineScope.() -> Unit)
    }

    fun clearRecentSearches() {
        viewModelScope.launch { RemoveAllRecentRecordsJob(trackEvent, this@RouteSearchViewModel)() }
    }

    /**
     * Only the first leg is passed on; a route with no legs makes first() throw
     * NoSuchElementException.
     */
    suspend fun loadStationExits(route: GoogleDirectionsResponseModel.Route) =
        RouteLegStationExitsCoroutine.run(route.legs.first(), this)

    /**
     * The two launches are independent, so the station list and storage jobs run concurrently and
     * neither waits for the other.
     */
    init {
        viewModelScope.launch {
            routeSearchStationListJob()
        }

        viewModelScope.launch {
            routeSearchStorageJob()
        }
    }

    companion object {
        /**
         * Static entry points for Java callers; each forwards to an instance method of the given
         * view model.
         */
        @JvmStatic
        fun saveRouteSearch(viewModel: RouteSearchViewModel, routeSearch: DirectionSearchModel, type: RoutesSearchDataType) =
            viewModel.recordRouteSearch(routeSearch, type)

        /** A picked place (e.g. a recent search) becomes the end point; the mask stands for recent left at its default. */
        @JvmStatic
        fun selectPlace(viewModel: RouteSearchViewModel, directionSearch: DirectionSearchModel, screen: String, mask: Int) =
            viewModel.openDirectionSearch(directionSearch, screen)
    }

    /**
     * Sends a screen_view event carrying the page name from a coroutine, so the call returns at
     * once.
     */
    fun logScreen(page: String) {
        viewModelScope.launch { analytics.trackEvent("screen_view", JSONObject().put("page", page)) }
    }

    /**
     * A start or end point changed on the given page: the directions are asked for anew.
     */
    fun onPointsChanged(page: String) = getDirections(page)

    /**
     * The insert job runs in viewModelScope, so this returns at once and the job is cancelled with
     * the view model.
     */
    private fun recordRouteSearch(
        routeSearch: DirectionSearchModel,
        type: RoutesSearchDataType
    ) {
        viewModelScope.launch {
            routeSearchInsertRecordJob(routeSearch, type)
        }
    }

    /**
     * For "mainText=Foo&placeId=abc" the text is Foo; without "&placeId=" it is everything after
     * "mainText=", and without "mainText=" it is the whole input.
     */
    private fun parsePlaceIdSearch(uri: String): DirectionSearchModel? {
        // Reads the mainText and placeId parameters; without a placeId there is no result
        val mainText = uri.substringAfter("mainText=", uri)
            .substringBefore("&placeId=", uri.substringAfter("mainText=", uri))

        if (uri.contains("placeId", ignoreCase = true)) {
            // The place id is everything after "placeId=", so any later parameters stay part of
            // it.
            val placeId = uri.substringAfter("placeId=", uri)
            return DirectionSearchModel(
                mainText = mainText,
                placeId = placeId
            )
        }
        return null
    }

    /**
     * For "station_name=Foo&latlng=1,2" the display text is Foo and mainText is "1,2"; without
     * latlng the mainText is empty, and without station_name the display text is the whole input.
     */
    private fun parseStationSearch(uri: String): DirectionSearchModel {
        // Reads the station_name and latlng parameters; the coordinates are used as the search text
        val stationName = uri.substringAfter("station_name=", uri)
            .substringBefore("&", uri.substringAfter("station_name=", uri))
        val latLng = if (uri.contains("latlng", ignoreCase = true)) {
            uri.substringAfter("latlng=", uri)
        } else {
            ""
        }

        return DirectionSearchModel(
            mainText = latLng,
            displayText = stationName,
        )
    }

    /**
     * Only forwards the two flags, both false by default, to setupUserLocationCoroutine in a new
     * coroutine.
     */
    fun refreshRoutes(fromOrigin: Boolean = false, fromDestination: Boolean = false) {
        viewModelScope.launch {
            setupUserLocationCoroutine(fromOrigin, fromDestination)
        }
    }

    /**
     * Callers that omit them get route_search_direction_screen as the screen and recent as true;
     * updateDirectionSearch below has the same defaults.
     */
    fun openDirectionSearch(
        directionSearch: DirectionSearchModel,
        screen: String = "route_search_direction_screen",
        recent: Boolean = true
    ) {
        viewModelScope.launch {
            updateEndPointTextCoroutine(
                recent,
                directionSearch,
                screen
            )
        }
    }

    fun updateDirectionSearch(
        directionSearch: DirectionSearchModel,
        screen: String = "route_search_direction_screen",
        recent: Boolean = true
    ) {
        viewModelScope.launch {
            updateStartPointTextCoroutine(
                recent,
                directionSearch,
                screen
            )
        }
    }

    /**
     * A blank query clears predictions and sends no request, so the callback is then never called.
     */
    fun findAutocompletePredictions(
        query: String,
        callback: (FindAutocompletePredictionsResponse) -> Unit
    ) {
        if (query.isBlank()) {
            predictionsState.value = emptyList()
            return
        }

        viewModelScope.launch {
            // The request carries the sg country filter, a fixed origin point and the shared
            // session token.
            val request =
                FindAutocompletePredictionsRequest
                    .builder()
                    .setQuery(query)
                    .setCountries("sg")
                    .setOrigin(LatLng(1.2707322, 103.7872717))
                    .setSessionToken(sessionToken)
                    .build()

            // The Places task reports through its listeners, so the launch returns before any
            // response; failures go to FailureListener and never reach the callback.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response -> callback(response) }
                .addOnFailureListener(FailureListener())
        }
    }

    fun getDirections(page: String?) {
        viewModelScope.launch {
            // Both points must be set, otherwise the coroutine ends with routeState unchanged.
            val originModel = origin.value ?: return@launch
            val destinationModel = destination.value ?: return@launch

            // A point with a non-blank place id is sent as place_id:<id>, otherwise its mainText
            // is sent, so a station parsed from a link sends its coordinate text.
            val originQuery = if (originModel.placeId.isNullOrBlank()) {
                originModel.mainText
            } else {
                "place_id:${originModel.placeId}"
            }

            val destinationQuery = if (destinationModel.placeId.isNullOrBlank()) {
                destinationModel.mainText
            } else {
                "place_id:${destinationModel.placeId}"
            }

            // Identical queries for both ends end the call with no request and no state change.
            if (originQuery == destinationQuery) return@launch

            if (page != null) {
                // Track search analytics
                analytics.trackEvent("search", JSONObject().apply {
                    put("page", page)
                    originModel.let {
                        // Current-location points are logged as Your Location rather than their
                        // display text, the same for origin and destination.
                        put("origin", if (it.isYourLocation) "Your Location" else it.displayText)
                    }
                    destinationModel.let {
                        put("destination", if (it.isYourLocation) "Your Location" else it.displayText)
                    }
                })
            }

            // Each emission replaces routeState: success holds sorted routes, failure holds the
            // error message, and loading keeps the previous routes while the flag is set.
            googleDirectionsSuspend(routesRepository, originQuery, destinationQuery).collect { state ->
                when (state) {
                        is FlowResult.Success -> {
                            // Routes are sorted with RouteDurationComparator; data is null if the
                            // payload is not a GoogleDirectionsResponseModel or has no routes.
                            routeState.value = GoogleDirectionsRouteState(
                                data = (state.data as? GoogleDirectionsResponseModel)?.routes?.sortedWith(RouteDurationComparator<Any>())
                            )
                        }
                    is FlowResult.Failure -> routeState.value = GoogleDirectionsRouteState(
                        hasError = true,
                        errorMessage = state.message
                    )
                    is FlowResult.Loading -> routeState.value = GoogleDirectionsRouteState(
                        data = routeStateFlow.value.data,
                        isLoading = true
                    )
                    }
            }
        }
    }

    /**
     * The first station whose name occurs inside stationName, ignoring case, is chosen, so list
     * order decides when several match.
     */
    fun findStationCode(stationName: String, stationLine: String): String {
        val checkStation = stations.value.firstOrNull {
            stationName.contains(it.name, ignoreCase = true)
        }

        return checkStation?.let {
            // The line's index picks the code; e.g. lines [A, B] with codes [A1, B1] give B1 when
            // getLineCode returns B, and an unknown line falls back to index 0, giving A1.
            val index = it.lines.indexOf(getLineCode(stationLine)).takeIf { it >= 0 } ?: 0
            // No code at that index, or no matching station, gives an empty string.
            it.codes.getOrNull(index) ?: ""
        } ?: ""
    }

    /**
     * Responses can arrive out of order, so each is applied only if the query text still equals
     * the text it was requested for.
     */
    fun onSearchResult(text: String) {
        viewModelScope.launch {
            // Update the search text
            queryTextState.value = text
            // Fetch place predictions for the new text
            findAutocompletePredictions(text) { response ->
                // Only the response for the current text is shown.
                if (queryTextState.value == text) {
                    predictionsState.value = response.autocompletePredictions
                }
            }
        }
    }

    /**
     * Copies the saved home point into the end point, which becomes null when no home is saved,
     * then calls refreshRoutes with fromOrigin true.
     */
    fun setupHomePlaceToEndpoint() {
        viewModelScope.launch {
            destinationState.value = home.value
            refreshRoutes(fromOrigin = true)
        }
    }

    /**
     * Same as the home case with the saved work point; a null work point clears the end point.
     */
    fun setupWorkPlaceToEndpoint() {
        viewModelScope.launch {
            destinationState.value = work.value
            refreshRoutes(fromOrigin = true)
        }
    }
}
