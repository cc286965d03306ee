package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the JwtTokenData proto DataStore; each store has a file of its own.
 */
class JwtTokenDataFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("jwt_token_data.pb")
}
