package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class CardsSectionWrapper(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored; the stored flags are passed with their lowest bit set.
        DefaultSignInButton(enabled, onClick, modifier, composer, changedFlags or 1, defaultFlags)
    }
}
