/*
 * Downloads the current gate assets with the request key, turns each into a DatabaseGate and
 * replaces all stored gates with the new list. The stored rows are read first so that gates
 * already known keep their saved updatedAt, while new gates take the server's value. As an
 * extension on CoroutineScope, refreshAssets must be called inside a scope, which also runs the
 * database read.
 */
package app.gates.repository

import app.gate.DatabaseGate
import app.network.GateServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import smrt.media.wink.models.RequestWINKGateAssets
import smrt.media.wink.utils.scheduler.network.NetworkGate

class GateRefreshCoroutine(private val requestKey: String, private val repository: GatesRepository) {
    suspend fun CoroutineScope.refreshAssets() {
        val request = RequestWINKGateAssets(authToken = requestKey)
        val response = GateServiceHolder.gateService.getWINKGateAssets(request).await()

        // This must run before deleteAll below, or the old update times are gone by the time they
        // are looked up.
        val previousGates: List<DatabaseGate> = async { repository.database.gateDao().getAll() }.await()

        val latestGatesPositions = response.gates
            .map {
                DatabaseGate(
                    assetId = it.assetId,
                    coordinates = it.coordinates,
                    radius = it.radius,
                    interval = it.interval,
                    linkTo = it.linkTo,
                    pushHeader = it.pushHeader,
                    pushMsg = it.pushMsg,
                    pinImg = it.pinImg,
                    pinDesc = it.pinDesc,
                    updatedAt = it.updatedAt,
                    campaignId = it.campaignId,
                )
            }
            .map {
                // Keep the stored update time of gates that were already known.
                val oldRecord = previousGates.firstOrNull { old ->
                    old.assetId == it.assetId
                }
                // Gates are matched by assetId only: a stored gate with the same assetId keeps its
                // old updatedAt even when the server sends a newer one.
                if (oldRecord != null) {
                    it.updatedAt = oldRecord.updatedAt
                }

                it
            }
        // The whole table is replaced, so any gate missing from the response is dropped.
        repository.database.gateDao().deleteAll()
        repository.database.gateDao().insert(ArrayList(latestGatesPositions))
    }
}
