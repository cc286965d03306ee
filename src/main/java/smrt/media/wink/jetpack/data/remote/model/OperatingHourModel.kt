package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Open and Close are distinct types with identical fields, and their Ints get no range checks.
 */
data class OperatingHourModel(
    @b_2("close")
    val close: Close,
    @b_2("open")
    val open: Open
) {
    data class Close(
        @b_2("day")
        val day: Int,
        @b_2("hour")
        val hour: Int,
        @b_2("minute")
        val minute: Int
    )

    data class Open(
        @b_2("day")
        val day: Int,
        @b_2("hour")
        val hour: Int,
        @b_2("minute")
        val minute: Int
    )
}
