/*
 * Composable wrapper that, when invoked, renders DefaultSignInButton from the enabled state, click
 * callback and modifier it was built with.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CardsSectionWrapper(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        DefaultSignInButton(enabled, onClick, modifier)
    }
}
