/*
 * Maps one operating-hour entry from JSON through Gson into an open time and a close time, each
 * given as day, hour and minute integers.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class OperatingHourModel(
    @SerializedName("close")
    val close: Close,
    @SerializedName("open")
    val open: Open
) {
    /**
     * Close and Open have identical fields but are distinct types, so the two times cannot be
     * swapped.
     */
    data class Close(
        @SerializedName("day")
        val day: Int,
        @SerializedName("hour")
        val hour: Int,
        @SerializedName("minute")
        val minute: Int
    )

    data class Open(
        @SerializedName("day")
        val day: Int,
        @SerializedName("hour")
        val hour: Int,
        @SerializedName("minute")
        val minute: Int
    )
}
