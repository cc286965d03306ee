/*
 * Holds one station: its name, three code, line and number strings, and coordinates; id defaults
 * to 0.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep

@Keep
data class StationInfoEntities (
    var id: Int = 0,
    var name: String,
    var code1: String,
    var code2: String,
    var code3: String,
    var line1: String,
    var line2: String,
    var line3: String,
    var numb1: String,
    var numb2: String,
    var numb3: String,
    var latitude: Double,
    var longitude: Double,
)
