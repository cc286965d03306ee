package app.domain.usecase

import app.repository.EntityDaoHolder

/**
 * Station pages' data from the Vital API: the station header by name.
 */
class StationRepository(val dao: EntityDaoHolder) {
    fun getStationHeader(stationName: String) = stationHeaderSuspend(dao, stationName)
}
