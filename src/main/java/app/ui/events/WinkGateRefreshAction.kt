/*
 * Refresh handler for the gate screen. It reloads gate assets using the stored customer token and
 * observes the asset list with a loader that may start the geofence service. It then moves the
 * camera according to the activity mode and shows a toast.
 */
package app.ui.events

import android.widget.Toast

import androidx.lifecycle.Observer

import smrt.media.wink.R
import smrt.media.wink.android.activity.WINKGateActivity

/**
 * This class is a callback listener for the refresh button, where we will
 * clear out the list data and force a re-initialization of the geofences
 */
class WinkGateRefreshAction(val activity: WINKGateActivity) : Function0<Unit> {
    /**
     * The observer is lazy and reused, so repeated refreshes pass the same observer with the same
     * owner; LiveData ignores re-adding it rather than stacking duplicate callbacks.
     */
    private val assetObserver by lazy {
        Observer(
            GeofenceAssetLoader(activity, true)
        )
    }

    override fun invoke() {
        // If no token is stored, the default "" is used, and toString turns the nullable result
        // into a String.
        val token =
            activity.sharedPreferences().getString(
                activity.getString(R.string.preference_file_customer_token_key),
                ""
            ).toString()
        val viewModel = activity.viewModel
        viewModel.loadGateAssets(token)
        viewModel
            .gateAssetList
            .observe(
                activity, assetObserver
            )

        // Mode 2 fits the camera to all pins, mode 1 moves it to the nearest pin, and any other
        // mode leaves the camera as it is.
        when (activity.mode) {
            2 -> {
                val fitAction =
                    FitMapToPinsAction(activity)
                activity.mMap?.let {
                    fitAction()
                }
            }
            1 -> {
                val fitAction =
                    MoveMapToNearestPinAction(activity)
                activity.mMap?.let {
                    fitAction()
                }
            }
        }

        Toast.makeText(
            activity,
            activity.getText(R.string.geofence_refresh_list),
            Toast.LENGTH_LONG
        )
            .show()
    }
}
