/*
 * Record for one station exit with its coordinates and wheelchair flag, which it can convert into
 * the presentation model.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel

@Keep
data class LocalityMapStationExitsEntities(
    var id: Int = 0,
    val station: String,
    val exit: String,
    val latitude: Double,
    val longitude: Double,
    val wheelchair: Boolean
) {

    /**
     * Copies every field except id, in constructor order, into the model.
     */
    fun asDomainModel(): LocalityMapStationExitsModel {
        return LocalityMapStationExitsModel(this.station, this.exit, this.latitude, this.longitude, this.wheelchair)
    }
}
