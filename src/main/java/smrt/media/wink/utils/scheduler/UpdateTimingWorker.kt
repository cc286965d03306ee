package smrt.media.wink.utils.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.gates.repository.GatesRepository

/**
 * Stores the time a gate was last hit (KEY_TIMING) for the gate KEY_ASSET_ID, as GeofenceHitCallback enqueues it
 * after a verified hit.
 */
class UpdateTimingWorker(
    private val gatesDAO: GatesRepository,
    context: Context,
    parameters: WorkerParameters,
) : Worker(context, parameters) {

    override fun doWork(): Result {
        val assetId = inputData.getInt("KEY_ASSET_ID", 0)
        val timing = inputData.getLong("KEY_TIMING", 0L)
        gatesDAO.database.gateDao().updateUpdatedAt(assetId, timing)
        return Result.success()
    }
}
