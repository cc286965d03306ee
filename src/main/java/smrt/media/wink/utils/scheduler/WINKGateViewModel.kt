package smrt.media.wink.utils.scheduler

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.CacheStateFlow
import app.data.repository.UserSessionRepository
import app.data.repository.WinkGatesCacheRepository
import app.gates.repository.GateRefreshCoroutine
import app.gates.repository.GatesRepository
import app.prefs.readSharedPref
import gate.RefreshDataFromRepositoryJob
import gate.SetRefreshedJob
import gate.SetToRefreshJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import smrt.media.wink.R
import smrt.media.wink.models.WINKGateAssetInfo

/**
 * The WINK gates for the home map and the geofences: the stored gates ([gates]), and a refresh that downloads
 * them anew (GateRefreshCoroutine) between marking the gates cache pending and refreshed.
 */
class WINKGateViewModel(
    context: Context,
    private val gatesRepository: GatesRepository,
    val repository: WinkGatesCacheRepository,
    private val userSessionRepository: UserSessionRepository,
) : ViewModel() {

    private val appContext = context.applicationContext

    /** The stored gates, updated whenever the gate table changes. */
    val gates: LiveData<List<WINKGateAssetInfo>> = gatesRepository.assets

    /** [gates], as the manual refresh reaches it. */
    val gateAssets: Lazy<LiveData<List<WINKGateAssetInfo>>> = lazyOf(gates)

    /** True after a failed refresh while no gates are stored. */
    val showError = MutableLiveData(false)

    val isRefreshing = MutableLiveData(false)

    /** The gates cache: whether a refresh is pending and when the gates were last refreshed. */
    val state: StateFlow<WinkGatesCacheRepository.WinkGatesCacheState> =
        CacheStateFlow(repository.store.data)
            .stateIn(viewModelScope, SharingStarted.Eagerly, WinkGatesCacheRepository.WinkGatesCacheState())

    fun loadGates(token: String) = fetchGateAssets(token)

    fun loadGateAssets(token: String) = fetchGateAssets(token)

    val gateAssetList get() = gates

    fun fetchGateAssets(token: String) {
        viewModelScope.launch {
            isRefreshing.value = true
            SetToRefreshJob(this@WINKGateViewModel).run()
            RefreshDataFromRepositoryJob({
                // Room and the download must stay off the main thread.
                withContext(Dispatchers.IO) {
                    with(GateRefreshCoroutine(token, gatesRepository)) { refreshAssets() }
                }
            }, this@WINKGateViewModel).run()
            SetRefreshedJob(this@WINKGateViewModel).run()
        }
    }

    /** Refreshes the gates with the signed-in customer's token; nothing without one. */
    fun refreshGateState() {
        val token = appContext.readSharedPref(R.string.preference_file_customer_token_key)
        if (!token.isNullOrEmpty()) fetchGateAssets(token)
    }
}
