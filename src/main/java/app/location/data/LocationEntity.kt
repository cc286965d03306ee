package app.location.data

import java.util.Date
import java.util.UUID

/**
 * One row of my_location_table: a recorded position, whether the app was in the foreground, and when. Java
 * reads the fields directly (LocationInsertionAdapter), hence @JvmField.
 */
data class LocationEntity(
    @JvmField val id: UUID = UUID.randomUUID(),
    @JvmField val latitude: Double = 0.0,
    @JvmField val longitude: Double = 0.0,
    @JvmField val foreground: Boolean = true,
    @JvmField val date: Date? = Date(),
)
