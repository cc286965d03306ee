package app.injection

import android.app.Application
import android.content.Context

/**
 * Supplies the application context to [AppComponent].
 */
class AppModule(val application: Application) {
    val context: Context
        get() = application
}
