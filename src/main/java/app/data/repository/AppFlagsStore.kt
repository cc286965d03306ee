package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.AppFlags

/**
 * Writes app flags through the DataStore, passing every argument to one update action.
 */
internal class AppFlagsStore (private val dataStore: DataStore<AppFlags>) {
  suspend fun updateFlags(
      otaUpdateVersionVerified: Boolean? = null,
      sharedPrefsSessionMigrated: Boolean? = null,
      isAppVisited: Boolean? = null,
      lastServiceStartTimestamp: Boolean? = null,
  ) {
    // All four values go into a single updateData call, so they are applied together.
    dataStore.updateData(
        UpdateFlagsAction(
            otaUpdateVersionVerified,
            sharedPrefsSessionMigrated,
            isAppVisited,
            lastServiceStartTimestamp,
        ))
  }
}
