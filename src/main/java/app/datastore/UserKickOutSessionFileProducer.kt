package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the UserKickOutSession proto DataStore; each store has a file of its own.
 */
class UserKickOutSessionFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("user_kick_out_session.pb")
}
