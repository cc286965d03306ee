/*
 * Wraps a DataStore of AppFlags. Reads come from its data flow through three equivalent accessors.
 * Writes go through updateFlags, which hands an UpdateFlagsAction to DataStore.updateData, so the
 * current flags are transformed and saved in one step. setAccountLocked and setAppVisited fill one
 * argument each and leave the others null.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import smrt.media.wink.AppFlags

class AppFlagsStore (val dataStore: DataStore<AppFlags>) {
  /** The flags as stored; [data] and [flagsFlow] read the same DataStore. */
  val store: AppFlagsStore get() = this
  val data: Flow<AppFlags> get() = dataStore.data
  fun flagsFlow(): Flow<AppFlags> = dataStore.data
  fun dataFlow(): Flow<AppFlags> = dataStore.data

  suspend fun setAccountLocked(accountLocked: Boolean) = updateFlags(toShowAccountLockedDialog = accountLocked)
  suspend fun setAppVisited(appVisited: Boolean) = updateFlags(isAppVisited = appVisited)

  suspend fun updateFlags(
      sharedPrefsSessionMigrated: Boolean? = null,
      isAppVisited: Boolean? = null,
      hasSignedInBefore: Boolean? = null,
      toShowAccountLockedDialog: Boolean? = null,
  ) {
    // The four arguments are passed to UpdateFlagsAction in declaration order, so a reordering
    // here must match that constructor.
    dataStore.updateData(
        UpdateFlagsAction(
            sharedPrefsSessionMigrated,
            isAppVisited,
            hasSignedInBefore,
            toShowAccountLockedDialog,
        ))
  }
}
