package app.migration

import android.content.Context
import app.prefs.readSharedPref
import app.session.SessionMutationService
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import smrt.media.wink.AppFlags
import smrt.media.wink.R

suspend fun migrateSessionToDataStoreIfUninitialized(
    session: SessionMutationService,
    context: Context
) {
    val appFlags = k4_2.n(session.dataStore.dataStore.data) as AppFlags?
    if (appFlags != null && appFlags.sharedPrefsSessionMigrated) return
    if (appFlags?.sharedPrefsSessionMigrated != true) {
        session.preferencesStore.updateSession(
            customerToken = context.readSharedPref(R.string.preference_file_customer_token_key),
            wid = context.readSharedPref(R.string.preference_file_wid_key),
            userName = context.readSharedPref(R.string.preference_file_name_key),
            userDp = context.readSharedPref(R.string.preference_file_dp_key),
            userEmail = context.readSharedPref(R.string.preference_file_email_key),
        )
        // The flag is written only after the copied values, so a failure in between leaves it
        // unset and the copy runs again on the next call.
        session.preferencesStore.updateSession(sharedPrefsSessionMigrated = true)
        // Also records the migration in the app flags that the early return checks.
        session.dataStore.updateAppFlags(true)
    }
}
