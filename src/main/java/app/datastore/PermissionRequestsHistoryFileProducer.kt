package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the PermissionRequestsHistory proto DataStore; each store has a file of its own.
 */
class PermissionRequestsHistoryFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("permission_requests_history.pb")
}
