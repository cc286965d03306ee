/*
 * A callable action that starts MessageUsActivity from the given context and then runs onDone. It
 * can be passed anywhere a plain () -> Unit click handler is expected.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.content.Context
import android.content.Intent
import smrt.media.wink.android.activity.MessageUsActivity

class OpenMessageUsAction(
    private val context: Context,
    private val onDone: () -> Unit
) : Function0 <Unit> {

    override fun invoke(): Unit {
        context.startActivity(Intent(context, MessageUsActivity::class.java))
        onDone()
    }

}
