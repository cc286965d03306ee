/*
 * Wraps a no-argument action as a one-argument function.
 */
package app.search

import com.google.android.gms.location.LocationSettingsResponse

class RunActionCallback(private val action: () -> Unit) : (Any?) -> Unit {
    override fun invoke(locationSettingsResponse: Any?) {
        // A non-null argument that is not a LocationSettingsResponse makes this cast throw, so the
        // action does not run.
        locationSettingsResponse as LocationSettingsResponse?
        action()
    }
}
