package app.prefs

import android.content.Context
import android.content.SharedPreferences
import smrt.media.wink.R

/**
 * Doubles in SharedPreferences, stored as the long of their raw bits (USER_LATITUDE, USER_LONGITUDE).
 */
object PreferenceUtils {
    @JvmStatic
    fun getDouble(prefs: SharedPreferences, key: String, defaultValue: Double = 0.0): Double =
        prefs.getDouble(key, defaultValue)
}

fun SharedPreferences.getDouble(key: String, defaultValue: Double = 0.0): Double =
    if (contains(key)) java.lang.Double.longBitsToDouble(getLong(key, 0L)) else defaultValue

fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor =
    putLong(key, java.lang.Double.doubleToRawLongBits(value))

/** Reads the string stored under the key named by [resId] in the app's preference file (R.string.preference_key). */
fun Context.readSharedPref(resId: Int): String? =
    getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE).getString(getString(resId), null)
