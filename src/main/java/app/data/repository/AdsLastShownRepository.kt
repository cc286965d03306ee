/*
 * Wraps a DataStore of AdsLastShown so callers can clear it or record when full-page and catfish
 * ads were shown, each write going through an update action object.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.AdsLastShown

class AdsLastShownRepository(val dataStore: DataStore<AdsLastShown>) {
    /** Forgets when the ads were last shown. */
    suspend fun resetData() {
        dataStore.updateData(ResetAdsLastShownAction())
    }

    /**
     * Same as updateData; a null time leaves that ad's stored value untouched.
     */
    suspend fun setLastShown(fullPageShownAt: Long? = null, catfishShownAt: Long? = null) = updateData(fullPageShownAt, catfishShownAt)

    suspend fun updateData(fullPageAds: Long? = null, catfishAds: Long? = null) {
        dataStore.updateData(
            UpdateAdsLastShownAction(fullPageAds, catfishAds)
        )
    }
}
