package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the WinkBalanceCache proto DataStore; each store has a file of its own.
 */
class WinkBalanceCacheFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("wink_balance_cache.pb")
}
