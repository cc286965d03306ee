package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Names the file of the AdsLastShown proto DataStore; each store has a file of its own.
 */
class AdsLastShownFileProducer(
    val context: Context
) : () -> File {

    override fun invoke(): File =
        context.dataStoreFile("ads_last_shown.pb")
}
