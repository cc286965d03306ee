package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the UserSession proto DataStore; each store has a file of its own.
 */
class UserSessionFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("user_session.pb")
}
