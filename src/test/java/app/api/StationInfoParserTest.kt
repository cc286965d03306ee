/*
 * Checks that StationInfoParser splits a comma-separated line into a name, three codes, three
 * lines and coordinates. Empty fields stay as empty strings, and the unparseable "oops" becomes
 * longitude 0.0.
 */
package app.api

import org.junit.Assert.assertEquals
import org.junit.Test

class StationInfoParserTest {
    @Test
    fun cacheLineBecomesStationWithUnparseableCoordinatesAsZero() {
        val station = StationInfoParser("Jurong East,NS1,EW24,,NS,EW,,1,24,,1.333,oops")

        assertEquals("Jurong East", station.name)
        assertEquals(listOf("NS1", "EW24", ""), station.codes)
        assertEquals(listOf("NS", "EW", ""), station.lines)
        assertEquals(1.333, station.latitude, 0.0)
        assertEquals(0.0, station.longitude, 0.0)
    }
}
