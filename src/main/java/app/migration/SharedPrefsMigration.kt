package app.migration

import android.content.Context
import app.session.SessionMutationService

/**
 * Held by the application: copies the session kept in the legacy SharedPreferences into the
 * DataStore, once, through migrateSessionToDataStoreIfUninitialized.
 */
class SharedPrefsMigration(private val session: SessionMutationService) {

    suspend fun migrate(context: Context) {
        migrateSessionToDataStoreIfUninitialized(session, context)
    }
}
