/*
 * Sends analytics events to Mixpanel and adds the user ID and the last stored location, read from
 * shared preferences, to each one. All state sits in a companion object, so init must run before
 * track or trackScanFailure. Otherwise the lateinit properties throw on first access. Location is
 * reread on every track call, so each event carries the values stored at that moment.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.prefs.getDouble
import org.json.JSONObject
import smrt.media.wink.R

class MixpanelTracker {

    companion object Tracking {
        private var latitude = 0.0
        private var longitude= 0.0
        private var lastLocationAddress: String? = null
        private var userIdKey: String? = null
        @SuppressLint("StaticFieldLeak")
        lateinit var mixpanelAPI: MixpanelAPI
        lateinit var sharedPref: SharedPreferences

        /**
         * Initializes the Mixpanel API and the preferences used for tracking.
         *
         * @param context Context to be used in initializing the Mixpanel API.
         */
        fun init(context: Context) {
            // The API instance is created only once, while the preferences and the user ID key are
            // refreshed on every init call.
            if (!::mixpanelAPI.isInitialized) {
                mixpanelAPI = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true)
            }
            sharedPref = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE)
            userIdKey = context.getString(R.string.preference_file_wid_key)
        }

        fun trackScanFailure(message: String) {
            val scanFailureObj = JSONObject()
            scanFailureObj.put("message", message)
            track("scan_failure", scanFailureObj)
        }

        /**
         * Tracks an event with Mixpanel.
         *
         * @param eventName
         * Name of event.
         * @param eventObj
         * Additional information about the event.
         */
        fun track(eventName: String, eventObj: JSONObject) {
            latitude = sharedPref.getDouble("USER_LATITUDE")
            longitude = sharedPref.getDouble("USER_LONGITUDE")
            lastLocationAddress = sharedPref.getString(
                "USER_LAST_LOCATION_ADDRESS",
                null
            )
            // This mutates the caller's object. A missing user ID is sent as an empty string,
            // while location is added only when an address is stored.
            eventObj.put("User ID", sharedPref.getString(userIdKey, ""))
            lastLocationAddress?.let { eventObj.put("location", it) }
            eventObj.put("lat", latitude)
            eventObj.put("long", longitude)
            // When the user has opted out, nothing is sent, although eventObj has already been
            // enriched.
            if (!mixpanelAPI.hasOptedOutTracking()) {
                mixpanelAPI.track(eventName, eventObj)
            }
        }
    }
}
