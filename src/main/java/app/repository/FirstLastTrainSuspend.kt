/*
 * Fetches first and last train details for one station id when invoked.
 */
package app.repository

class FirstLastTrainSuspend(
    private val repository: EntityDaoHolder,
    private val stationId: String
) {

    suspend operator fun invoke() =
        repository.dao.vitalApi.getFirstLastTrainById(stationId)
}
