package smrt.media.wink.utils.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.gates.repository.GatesRepository

/**
 * Clears the stored WINK gates once the server reports none (GateVerifyCallback enqueues it). The DAO is set
 * by the worker factory after construction.
 */
class RemoveGatesWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    lateinit var gatesDAO: GatesRepository

    override fun doWork(): Result {
        gatesDAO.database.gateDao().deleteAll()
        return Result.success()
    }
}
