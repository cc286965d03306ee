/*
 * Drives a place search screen. The typed text in searchText feeds three derived flows: one lists
 * up to eight suggestions drawn from stations and stored search terms, one picks a preposition
 * found in the text, and one strips the intent and preposition to leave a summary. Coroutines
 * started in init load the station list, the search terms, the prepositions and both suggestion
 * lists, and the suggestion flow is copied into searchTermResults whenever it changes. Submitting
 * a search stores it as a recent search and may start the station-name lookup, while the
 * companion's notifySearchUpdated starts the place search loader. Many members are further names
 * for the same flow objects, so a write through one is seen through all of them.
 */
package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.usecase.PlaceSearchRepository
import app.domain.usecase.CurrentLocationUseCase
import app.domain.usecase.PlacesPhotosUseCase
import app.repository.getFullPermutationTerm
import app.repository.IntelligentRecentSearchRepository
import app.repository.IntelligentSearchTermRepository
import app.repository.MixpanelRepository
import app.repository.StationInfoRepository
import androidx.compose.runtime.snapshots.SnapshotStateMap as w
import app.search.InitCategorySuggestListCoroutine
import app.search.InitNoFoundSuggestList
import app.search.InsertRecentSearchTask
import app.search.InternalSearchSubmitTask
import app.search.PlaceSearchResultLoader
import app.search.getStationNameFromSearchText
import app.search.loadPrepositionList
import app.search.loadRecentSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.model.SearchPromptList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import java.util.Locale
import smrt.media.wink.jetpack.data.remote.model.SearchTermModel
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class IntelligentSearchViewModel(
    val placeRepository: PlaceSearchRepository,
    val photoRepository: PlacesPhotosUseCase,
    val recentSearchRepository: IntelligentRecentSearchRepository,
    val intelligentSearchTermRepository: IntelligentSearchTermRepository,
    val stationInfoRepository: StationInfoRepository,
    val locationProvider: CurrentLocationUseCase,
    val mixpanelRepository: MixpanelRepository
) : ViewModel() {

    /**
     * Private and read only in submitSearch, where it decides which of the two text checks
     * applies.
     */
    private val isSearchActive = mutableStateOf(false)

    val searchText = MutableStateFlow("")
    val searchTextFlow = searchText.asStateFlow()

    private val tags = MutableStateFlow(arrayOf<String>())
    val tagsFlow = tags.asStateFlow()

    @JvmField val selectedStation = MutableStateFlow("")

    private val searchTermResults = MutableStateFlow(emptyList<SearchTermResultModel>())
    val searchTermResultsFlow = searchTermResults.asStateFlow()

    private val placeSearchState = MutableStateFlow(PlaceSearchResultState(isFirstSearch = true))
    val placeSearchStateFlow = placeSearchState.asStateFlow()

    /**
     * Because this is a Compose snapshot map, readers recompose when entries change.
     * photoCacheView and placesPhotos refer to this same map object, so entries written through
     * any of the three names are the same entries.
     */
    private val photoCache = w<String, PlacesPhotoState>()
    val photoCacheView = photoCache

    val intentText = MutableStateFlow("")

    val intentTextFlow = intentText.asStateFlow()

    private val isSuggestionVisible = MutableStateFlow(false)

    val isSuggestionVisibleFlow = isSuggestionVisible.asStateFlow()

    @JvmField val categorySuggestions = MutableStateFlow(arrayOf<String>())
    val categorySuggestionsFlow = categorySuggestions.asStateFlow()

    private val searchTermList = MutableStateFlow(emptyList<SearchTermModel>())
    private val stationList = MutableStateFlow(emptyList<StationInfoModel>())
    private val emptyResults = MutableStateFlow(emptyList<SearchTermResultModel>())
    /**
     * Holds the latest non-empty suggestion list. It is written only inside the resultList
     * combine, which returns it when the current text matches nothing.
     */
    private var lastResults: List<SearchTermResultModel> = emptyList()

    // Under the names the search jobs and screens read.
    val repository get() = recentSearchRepository
    val analytics get() = mixpanelRepository
    /**
     * searchState, searchQuery and the getter searchKeywords all return the searchText flow
     * itself. stationName is the searchResult flow, and stationNames and stations are both
     * stationList. Assigning through any of these names changes the one shared value.
     */
    val searchState = searchText
    val searchQuery = searchText
    val searchResult = MutableStateFlow("")
    val stationName = searchResult
    val stationNames = stationList
    val stations = stationList
    val _placeSearchResultState = placeSearchState
    val placeSearchResultState = placeSearchStateFlow
    val placesPhotos = photoCache
    val categorySuggestList = categorySuggestionsFlow
    /**
     * recentSearches is a read-only view of this flow. clearRecentSearches empties it, and the
     * refresh methods launch loadRecentSearch again.
     */
    val recentSearchFlow = MutableStateFlow(emptyList<SearchTermResultModel>())
    val recentSearches = recentSearchFlow.asStateFlow()
    @JvmField val searchPromptList = MutableStateFlow<SearchPromptList?>(null)
    val isMapViewShown = MutableStateFlow(false)
    val isInitialSearchDone = MutableStateFlow(false)

    /**
     * Flips the current value; the overload below sets it directly.
     */
    fun toggleMapView() {
        isMapViewShown.value = !isMapViewShown.value
    }

    fun toggleMapView(show: Boolean) { isMapViewShown.value = show }
    /**
     * Launched on viewModelScope, so this returns before the update is done, and the update is
     * cancelled if the view model is cleared.
     */
    fun updateSelectedCategory(category: String) { viewModelScope.launch { app.search.UpdateSelectedCategoryCoroutine.run(category, this@IntelligentSearchViewModel) } }
    val selectedCategory = MutableStateFlow("")
    /**
     * These getters read preposition, intentSummary and prepositionTerms, which are declared
     * further down. Getters are evaluated on each access, after construction, so declaring them
     * here is harmless.
     */
    val nearLocationName get() = preposition
    val currentLocation get() = intentSummary
    val searchKeywords get() = searchText
    val prepositionsState get() = prepositionTerms
    /**
     * updateSearch and the four-argument onInternalSearchTextSubmit pass straight to submitSearch,
     * and recordSearch passes to insertRecentSearch. The one-argument onInternalSearchTextSubmit
     * goes to the companion's submitInternalSearch instead.
     */
    fun updateSearch(keywords: String, nearLocations: String, places: List<String>, placesResults: List<String>) = submitSearch(keywords, nearLocations, places, placesResults)

    fun refreshRecentSearches() = loadRecentSearches()

    /** After one recent search was deleted from storage: the list is read again. */
    fun onRecentSearchDeleted() = loadRecentSearches()

    /** After every recent search was deleted from storage. */
    fun clearRecentSearches() {
        // Clears only the in-memory list and reads nothing back, unlike onRecentSearchDeleted.
        recentSearchFlow.value = emptyList()
    }

    fun recordSearch(text: String, type: String, lines: List<String>, codes: List<String>) = insertRecentSearch(text, type, lines, codes)

    fun onInternalSearchTextSubmit(text: String, type: String, lines: List<String>, codes: List<String>) = submitSearch(text, type, lines, codes)

    fun onInternalSearchTextSubmit(query: String) = submitInternalSearch(this, query)

    private suspend fun stationNameListContinuation() {
        // Until this assignment lands, stations is empty in resultList, so only search terms can
        // match.
        stationList.value = stationInfoRepository.getAll()
    }

    private suspend fun prepositionListLoader() = loadPrepositionList()

    private suspend fun searchTermListContinuation() {
        // The fetch runs on Dispatchers.IO, and the result is assigned after returning to the
        // caller's dispatcher, which is viewModelScope's main dispatcher when launched from init.
        searchTermList.value = withContext(Dispatchers.IO) { intelligentSearchTermRepository.getFullPermutationTerm() }
    }

    /**
     * coroutineScope makes this suspend until the job and any coroutines it starts have finished.
     * The launching coroutine in init therefore stays active for the whole load.
     */
    private suspend fun initNoFoundSuggestList() = coroutineScope {
        (InitNoFoundSuggestList(this@IntelligentSearchViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    private suspend fun initCategorySuggestListCoroutine() = coroutineScope {
        (InitCategorySuggestListCoroutine(this@IntelligentSearchViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    private suspend fun recentSearchCoroutine() = loadRecentSearch(this)

    private suspend fun placeSearchResultLoader() = PlaceSearchResultLoader(this).load()

    private suspend fun insertRecentSearchTask(text: String, type: String, lines: List<String>, codes: List<String>) =
        InsertRecentSearchTask(this, text, type, lines, codes).run()

    private suspend fun stationNameSearchCoroutine(text: String) = getStationNameFromSearchText(this, text)

    // Falls back to the last non-empty result list when nothing matches the current text.
    private val resultList =
        combine(searchText, stationList, searchTermList) { searchText, stations, searchTerms ->
            if (searchText.isBlank()) {
                // A blank query clears the suggestions without touching lastResults. The next
                // non-matching text after a clear therefore still falls back to the list from
                // before the clear.
                emptyList<SearchTermResultModel>()
            } else {
                // Takes up to three stations whose name contains the text, ignoring case, in
                // stationList order. Each becomes an "mrt" result carrying its lines and codes.
                val matchedStations = stations.filter {
                    it.name.contains(searchText, ignoreCase = true)
                }.take(3).map {
                    SearchTermResultModel(
                        resultText = it.name,
                        type = "mrt",
                        lines = it.lines,
                        codes = it.codes
                    )
                }
                // Takes up to five search terms that match the same way; they carry only text.
                // Terms come before stations in the combined list, so "bu" with two matching terms
                // and one matching station gives term, term, station.
                val matchedSearchTerms = searchTerms.filter {
                    it.text.contains(searchText, ignoreCase = true)
                }.take(5).map {
                    SearchTermResultModel(resultText = it.text)
                }
                (matchedSearchTerms + matchedStations).also {
                    if (it.isNotEmpty()) {
                        lastResults = it
                    } else {
                        // return@combine leaves the lambda with the older list, so an empty match
                        // never reaches the output.
                        return@combine lastResults
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyResults.value)

    private val prepositionTerms = MutableStateFlow(emptyList<String>())
    /**
     * The first entry of prepositionTerms that the text contains anywhere, ignoring case, wins.
     * With terms ["near", "at"] and text "Food at Bugis" the value is "at"; a blank text or no
     * match gives "".
     */
    private val preposition = combine(searchText, prepositionTerms) { searchText, terms ->
        if (!searchText.isBlank()) {
            terms.firstOrNull {
                searchText.contains(it, ignoreCase = true)
            } ?: ""
        } else {
            ""
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * Read once, as the starting value of intentSummary when the view model is built. Later writes
     * to this flow do not reach intentSummary.
     */
    val intentSummaryInitial = MutableStateFlow("")

    // Keeps the part of the search text that follows the intent and the preposition.
    val intentSummary =
        combine(searchText, intentText, preposition) { searchText, intentText, preposition ->
            var summary = searchText
            // Example: with searchText "Cafe near Bugis", intentText "cafe" and preposition
            // "near", the first step gives " near bugis" and the second gives "bugis". When a
            // delimiter is absent, substringAfter returns summary unchanged. Once an intent is
            // applied, the result is lowercase.
            if (!intentText.isBlank()) {
                summary = summary.lowercase(Locale.ROOT).substringAfter(
                    intentText.lowercase(Locale.ROOT),
                    summary
                )
            }
            if (!preposition.isBlank()) {
                summary = summary.lowercase(Locale.ROOT).substringAfter(
                    preposition.lowercase(Locale.ROOT),
                    summary
                ).trim()
            }
            summary
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), intentSummaryInitial.value)

    /**
     * This block must stay below resultList, preposition and intentSummary. Kotlin runs
     * initializers from top to bottom, so placed above them, resultList would still be null at
     * launchIn. The five loaders run concurrently with no order among them, and only the
     * preposition loader is pinned to Dispatchers.Main.
     */
    init {
        viewModelScope.launch { stationNameListContinuation() }
        viewModelScope.launch(Dispatchers.Main) { prepositionListLoader() }
        viewModelScope.launch { searchTermListContinuation() }
        viewModelScope.launch { initNoFoundSuggestList() }
        viewModelScope.launch { initCategorySuggestListCoroutine() }
        // This collector keeps a subscriber on resultList for the view model's lifetime. The
        // WhileSubscribed(5000) timeout therefore never stops it, and searchTermResults follows
        // every change of text, stations or terms.
        resultList.onEach { searchTermResults.value = it }.launchIn(viewModelScope)
    }

    fun loadRecentSearches() {
        // Every call launches a fresh load; overlapping calls are not merged.
        viewModelScope.launch { recentSearchCoroutine() }
    }

    private fun loadPlaceSearchResult() {
        viewModelScope.launch { placeSearchResultLoader() }
    }

    fun insertRecentSearch(text: String, type: String, lines: List<String>, codes: List<String>) =
        viewModelScope.launch {
            insertRecentSearchTask(text, type, lines, codes)
        }

    fun onSearchTextChange(text: String) {
        // The write happens inside a coroutine on viewModelScope rather than directly in the
        // caller.
        viewModelScope.launch {
            searchText.value = text
        }
    }

    fun submitSearch(text: String, type: String, lines: List<String>, codes: List<String>) {
        viewModelScope.launch {
            // Blank text is ignored entirely: nothing is stored and the text does not change.
            if (!text.isBlank()) {
                // insertRecentSearch launches its own coroutine, so storing runs alongside the
                // checks below and is not awaited.
                insertRecentSearch(text, type, lines, codes)
                // Applies to any type except "mrt". While the search is active, the text must
                // equal the current text; while it is inactive, the text must differ. For example,
                // when inactive with current text "bugis", "orchard" passes and "bugis" does not.
                // Only a passing text replaces searchText and starts the station-name lookup in
                // its own coroutine.
                if (((isSearchActive.value && searchTextFlow.value == text) || (!isSearchActive.value && searchTextFlow.value != text)) && type != "mrt") {
                    searchText.value = text
                    viewModelScope.launch { stationNameSearchCoroutine(text) }
                }
            }
        }
    }

    companion object {
        /**
         * The station named in the search text is known: the place search runs for it.
         */
        @JvmStatic
        fun notifySearchUpdated(viewModel: IntelligentSearchViewModel) = viewModel.loadPlaceSearchResult()
        fun onCategoryUpdated(intelligentSearchViewModel: IntelligentSearchViewModel) = notifySearchUpdated(intelligentSearchViewModel)

        @JvmStatic
        fun submitInternalSearch(viewModel: IntelligentSearchViewModel, query: String) {
            // Runs InternalSearchSubmitTask with an empty type and empty line and code lists, on
            // the view model's own scope, so it is cancelled with the view model.
            viewModel.viewModelScope.launch {
                InternalSearchSubmitTask(query, viewModel, "",
                    emptyList(), emptyList()
                ).run()
            }
        }
    }


}
