/*
 * Models a first-and-last-train timetable response as Gson reads it: each Data entry pairs a line
 * with first and last Info lists, and each Info gives a direction, an optional via point and
 * timetable rows of days and time.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * errors and more are nullable, so callers must handle their absence; Gson leaves any missing key
 * null, even for non-null data.
 */
data class FirstLastTrainModel(
    @field:SerializedName("data")
    val data: List<Data>,
    @field:SerializedName("errors")
    val errors: List<ApiErrorResponse>?,
    @field:SerializedName("more")
    val more: Boolean?
) {
    data class Data(
        @field:SerializedName("first")
        val first: List<Info>,
        @field:SerializedName("last")
        val last: List<Info>,
        @field:SerializedName("line")
        val line: Line
    ) {
        data class Info(
            @field:SerializedName("direction")
            val direction: Direction,
            @field:SerializedName("timetable")
            val timetable: List<Timetable>,
            @field:SerializedName("via")
            val via: Direction?
        ) {
            data class Direction(
                @field:SerializedName("code")
                val code: String,
                @field:SerializedName("name")
                val name: String
            )

            /**
             * Days and time stay raw strings, with no parsing here.
             */
            data class Timetable(
                @field:SerializedName("days")
                val days: String,
                @field:SerializedName("time")
                val time: String
            )
        }

        data class Line(
            @field:SerializedName("code")
            val code: String,
            @field:SerializedName("name")
            val name: String
        )
    }
}
