package app.injection

import android.app.Application
import android.content.Context

/**
 * Supplies the application context to [AppComponent].
 */
class AppModule(val application: Application) {
    @JvmField val context: Context = application
}
