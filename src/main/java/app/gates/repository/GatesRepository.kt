/*
 * Exposes the stored gates as LiveData of WINKGateAssetInfo. The init block subscribes the
 * mediator to the list the DAO observes, and each emission is converted by the companion mapper
 * and set as the new value. The mapper copies field by field, so a field added to either model
 * must be added here too.
 */
package app.gates.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.gate.DatabaseGate
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.scheduler.database.GatesDatabase

class GatesRepository(val database: GatesDatabase) {
    val assets: MediatorLiveData<List<WINKGateAssetInfo>> = MediatorLiveData<List<WINKGateAssetInfo>>()

    init {
        // A MediatorLiveData only listens to its sources while it has active observers, so assets
        // is not updated while nothing observes it.
        val trackedAssets: LiveData<ArrayList<DatabaseGate>> = database.gateDao().observeAll()
        assets.addSource(trackedAssets) { list ->
            assets.value = GateAssetMapper(list)
        }
    }

    /**
     * Because the companion implements Function1, GateAssetMapper(list) in init calls invoke.
     */
    companion object GateAssetMapper : Function1<List<DatabaseGate>, List<WINKGateAssetInfo>> {
        override fun invoke(inputList: List<DatabaseGate>): List<WINKGateAssetInfo> {
            return inputList.map {
                    WINKGateAssetInfo(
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
        }
    }
}
