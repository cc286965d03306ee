package app.migration

import android.content.Context
import app.prefs.readSharedPref
import app.session.SessionMutationService
import kotlinx.coroutines.flow.first
import smrt.media.wink.AppFlags
import smrt.media.wink.R

suspend fun migrateSessionToDataStoreIfUninitialized(
    session: SessionMutationService,
    context: Context
) {
    val appFlags: AppFlags? = session.dataStore.dataStore.data.first()
    if (appFlags != null && appFlags.sharedPrefsSessionMigrated) return
    if (appFlags?.sharedPrefsSessionMigrated != true) {
        session.preferencesStore.updateSession(
            authToken = context.readSharedPref(R.string.preference_file_customer_token_key),
            winkId = context.readSharedPref(R.string.preference_file_wid_key),
            displayName = context.readSharedPref(R.string.preference_file_name_key),
            avatarUrl = context.readSharedPref(R.string.preference_file_dp_key),
            email = context.readSharedPref(R.string.preference_file_email_key),
        )
        // The flag is written only after the copied values, so a failure in between leaves it
        // unset and the copy runs again on the next call. It is the app flag the early return
        // checks.
        session.dataStore.updateFlags(sharedPrefsSessionMigrated = true)
    }
}
