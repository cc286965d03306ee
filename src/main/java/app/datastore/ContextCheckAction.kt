package app.datastore

import android.content.Context

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
object ContextCheckAction : (Context) -> Unit {

    override fun invoke(context: Context) {
        // Accepts any context without further action.
    }
}
