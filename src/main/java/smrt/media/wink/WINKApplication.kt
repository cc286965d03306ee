package smrt.media.wink

import android.location.Location
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.analytics.MixpanelTracker
import app.injection.BaseWinkApplication
import app.migration.SharedPrefsMigration
import com.cloudinary.android.MediaManager
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import kotlinx.coroutines.runBlocking

/**
 * The application. BaseWinkApplication injects [sharedPrefsMigration] and [workerFactory] from the
 * app's graph before onCreate; the map, geofence and route screens share the user's location and
 * last geocoded address here.
 */
class WINKApplication : BaseWinkApplication(), Configuration.Provider {

    lateinit var sharedPrefsMigration: SharedPrefsMigration

    lateinit var workerFactory: HiltWorkerFactory

    var userLocation: Location? = null

    var lastLocation: Location? = null

    var stringValue: String = ""

    /** One Places autocomplete session for the route search's queries. */
    val autocompleteSessionToken: AutocompleteSessionToken by lazy { AutocompleteSessionToken.newInstance() }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Start-up reads the tracker's preferences (the legacy token exchange) before any screen.
        MixpanelTracker.init(this)
        // Compose screens build Cloudinary image URLs from the first frame; initialised once, as HomeFragment does.
        try {
            MediaManager.get()
        } catch (e: IllegalStateException) {
            MediaManager.init(this)
        }
        // The session kept by older versions in SharedPreferences moves to the DataStore before any
        // screen reads it.
        runBlocking { sharedPrefsMigration.migrate(this@WINKApplication) }
    }
}
