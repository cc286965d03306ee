package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the WinkGatesCache proto DataStore; each store has a file of its own.
 */
class WinkGatesCacheFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("wink_gates_cache.pb")
}
