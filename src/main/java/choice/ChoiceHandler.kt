package choice

import android.content.Context
import smrt.media.wink.jetpack.presentation.ui.shared.components.ChoiceOption

/** Receives the option confirmed in a ChoiceDialog, with the request code the dialog was shown for. */
interface ChoiceHandler {
    fun select(context: Context, requestCode: Int, option: ChoiceOption?)
}
