/*
 * Fetches header information for one station id when invoked.
 */
package app.repository

class StationHeaderSuspend(
    private val repository: EntityDaoHolder,
    private val stationId: String
) {
    suspend operator fun invoke() =
        repository.dao.vitalApi.getStationHeaderInfo(stationId)
}
