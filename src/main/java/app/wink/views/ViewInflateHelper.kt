package app.wink.views

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Called by NewsFragment with the arguments of its layout inflation, just before it inflates; the
 * fragment inflates the layout itself, so nothing is done here.
 */
object ViewInflateHelper {
    fun prepare(inflater: LayoutInflater, container: ViewGroup?) {
    }
}
