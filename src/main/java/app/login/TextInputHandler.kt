/*
 * Opens the string as a URI through the UriHandler. ActivityNotFoundException and
 * IllegalArgumentException are caught and dropped, so a link that cannot be opened does nothing.
 */
package app.login

import android.content.ActivityNotFoundException
import androidx.compose.ui.platform.UriHandler

class TextInputHandler(
    private val textSink: UriHandler
) : Function1<String, Unit> 
{

    override fun invoke(it: String) {
        try {
            textSink.openUri(it)
        } catch (e: ActivityNotFoundException) {
        } catch (e: IllegalArgumentException) {
        }
    }

}
