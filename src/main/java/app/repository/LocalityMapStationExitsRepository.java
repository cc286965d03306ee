/*
 * Wraps one LocalityMapStationExitDao, fixed at construction, which the station-exit coroutine
 * blocks in this package reach through stationExitDao.
 */
package app.repository;

import app.dao.LocalityMapStationExitDao;

public final class LocalityMapStationExitsRepository {
    public final LocalityMapStationExitDao stationExitDao;

    public LocalityMapStationExitsRepository(LocalityMapStationExitDao stationExitDao) {
        this.stationExitDao = stationExitDao;
    }
}
