/*
 * A do-nothing failure handler, used as a default, that discards the message it receives.
 */
package app.session

object IgnoreFailureCallback : (String) -> Unit {
    override fun invoke(it: String) {
        // silent
    }
}
