package app.preferences

import android.content.Context
import smrt.media.wink.R

/**
 * The last known address that GeofenceTransitionsService stores in the app preferences (sent as the
 * QR scan's gps_location); an empty string when none is stored yet.
 */
fun readStoredString(context: Context): String =
    context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
        .getString("USER_LAST_LOCATION_ADDRESS", "") ?: ""
