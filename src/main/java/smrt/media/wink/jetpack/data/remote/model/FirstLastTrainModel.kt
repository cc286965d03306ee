package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * errors and more are nullable and may be absent, while data is non-null but can still be empty.
 */
data class FirstLastTrainModel(
    @field:b_2("data")
    val data: List<Data>,
    @field:b_2("errors")
    val errors: List<ApiErrorResponse>?,
    @field:b_2("more")
    val more: Boolean?
) {
    data class Data(
        @field:b_2("first")
        val first: List<Info>,
        @field:b_2("last")
        val last: List<Info>,
        @field:b_2("line")
        val line: Line
    ) {
        /**
         * direction is required but via is nullable, so callers must check via before reading it.
         */
        data class Info(
            @field:b_2("direction")
            val direction: Direction,
            @field:b_2("timetable")
            val timetable: List<Timetable>,
            @field:b_2("via")
            val via: Direction?
        ) {
            data class Direction(
                @field:b_2("code")
                val code: String,
                @field:b_2("name")
                val name: String
            )

            /**
             * days and time stay raw strings; nothing here parses them.
             */
            data class Timetable(
                @field:b_2("days")
                val days: String,
                @field:b_2("time")
                val time: String
            )
        }

        data class Line(
            @field:b_2("code")
            val code: String,
            @field:b_2("name")
            val name: String
        )
    }
}
