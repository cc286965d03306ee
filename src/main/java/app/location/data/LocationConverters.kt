package app.location.data

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

/**
 * Room type converters of my_location_table: ids are stored as text, dates as epoch milliseconds.
 */
class LocationConverters {

    @TypeConverter
    fun fromUUID(uuid: UUID?): String? = uuid?.toString()

    @TypeConverter
    fun toUUID(uuid: String?): UUID? = uuid?.let { UUID.fromString(it) }

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }
}
