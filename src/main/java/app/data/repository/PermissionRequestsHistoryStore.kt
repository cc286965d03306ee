/*
 * Holds the DataStore of PermissionRequestsHistory records and exposes it as is.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.PermissionRequestsHistory

class PermissionRequestsHistoryStore(
    val dataStore:  DataStore<PermissionRequestsHistory>
)
