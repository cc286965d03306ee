/*
 * Callback that re-enables a view, used after a failed redemption.
 */
package app.redemption

import android.view.View

internal class EnableViewAction(val view: View): () -> Unit {

    override fun invoke() {
        view.isEnabled = true
    }

}
