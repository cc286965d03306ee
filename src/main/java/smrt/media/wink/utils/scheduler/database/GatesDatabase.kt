package smrt.media.wink.utils.scheduler.database

import androidx.room.RoomDatabase
import app.gate.GateDao

/**
 * GatesDatabase_Impl is the concrete subclass; the DAO is reached only through gateDao().
 */
abstract class GatesDatabase : RoomDatabase() {
    abstract fun gateDao(): GateDao
}
