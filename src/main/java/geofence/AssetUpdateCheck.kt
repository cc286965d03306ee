/*
 * Decides whether a gate asset is due for verification; invoke receives the looked-up asset info
 * and calls GeofenceTransitionsService.verifyGate with the constructor's info when it is.
 */
package geofence

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

class AssetUpdateCheck(
    private val service: GeofenceTransitionsService,
    private val info: WINKGateAssetInfo
) : Function1<WINKGateAssetInfo?, Unit> {
    override fun invoke(assetInfo: WINKGateAssetInfo?) {
        // A null asset or an assetId of 0 triggers nothing.
        if (assetInfo != null && assetInfo.assetId != 0) {
            if (assetInfo.updatedAt == null) {
                GeofenceTransitionsService.verifyGate(service, info)
            } else {
                val date = Date()
                // A daily interval compares calendar days in the device's default time zone, so an
                // update at 23:50 is due again at 00:10 the next day.
                if (assetInfo.interval == 1440) {
                    //when interval is day, check if dates should be different
                    val dt = Date(assetInfo.updatedAt!!)
                    val sdf: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    if (sdf.format(dt) != sdf.format(date)) {
                        GeofenceTransitionsService.verifyGate(service, info)
                    }
                } else {
                    // updatedAt is in milliseconds; for example 90 minutes elapsed with an
                    // interval of 60 gives 90 >= 60, so verification runs.
                    val diff: Long = date.time - assetInfo.updatedAt!!
                    val diffMinutes = diff / 1000 / 60
                    if (diffMinutes >= assetInfo.interval) {
                        GeofenceTransitionsService.verifyGate(service, info)
                    }
                }
            }
        }
    }
}
