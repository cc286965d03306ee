package app.analytics

/**
 * Called by the home fragment as it creates itself and its view, with nothing to pass; the recovered
 * calls read no result, so nothing is recorded.
 */
object LayerAnalytics {
    fun log() {
    }
}
