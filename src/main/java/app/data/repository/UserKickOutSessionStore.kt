/*
 * Keeps the kick-out state in a DataStore of UserKickOutSession. updateSession merges a flag and a
 * message into the stored record, and resetSession replaces the record with the default instance.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import smrt.media.wink.UserKickOutSession

class UserKickOutSessionStore(
    val dataStore: DataStore<UserKickOutSession>
) {
    /** The same DataStore, under the name the callers' update actions use. */
    val store: DataStore<UserKickOutSession> get() = dataStore

    suspend fun resetSession() {
        dataStore.updateData { UserKickOutSession.getDefaultInstance() }
    }

    suspend fun updateSession(toKickOutUser: Boolean?, message: String?) {
        dataStore.updateData { userKickOutSession ->
            userKickOutSession.toBuilder().apply {
                // Null arguments keep the stored values, so updateSession(true, null) sets the
                // flag and keeps the previous message.
                toKickOutUser?.let {
                    this.toKickOutUser = it
                }
                message?.let {
                    this.message = it
                }
            }.build()
        }
    }
}
