package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.AppFlags

/**
 * Writes app flags through the DataStore, passing every argument to one update action.
 */
class AppFlagsStore (private val dataStore: DataStore<AppFlags>) {
  suspend fun updateFlags(
      sharedPrefsSessionMigrated: Boolean? = null,
      isAppVisited: Boolean? = null,
      hasSignedInBefore: Boolean? = null,
      toShowAccountLockedDialog: Boolean? = null,
  ) {
    // All four values go into a single updateData call, so they are applied together.
    dataStore.updateData(
        UpdateFlagsAction(
            sharedPrefsSessionMigrated,
            isAppVisited,
            hasSignedInBefore,
            toShowAccountLockedDialog,
        ))
  }
}
