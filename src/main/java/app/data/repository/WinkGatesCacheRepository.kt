package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.WinkGatesCache

class WinkGatesCacheRepository(private val dataStore: DataStore<WinkGatesCache>) {
    /** The gates cache DataStore, for the callers' update actions. */
    val store: DataStore<WinkGatesCache> get() = dataStore

    /**
     * Defaults: initialState is true, toRefresh is false and lastUpdated is 0.
     */
    /** Replaces the gates cache with its default, so the gates are fetched again. */
    suspend fun resetCache() {
        dataStore.updateData(ResetGatesCacheAction())
    }

    data class WinkGatesCacheState(
        val initialState: Boolean = true,
        val toRefresh: Boolean = false,
        val lastUpdated: Long = 0L,
    )
}
