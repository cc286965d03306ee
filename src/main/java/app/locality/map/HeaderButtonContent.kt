/*
 * Function object that shows DiscoverMoreHeader with the stored text, enabled flag and click
 * action wherever a composable lambda is expected.
 */
package app.locality.map

import androidx.compose.runtime.Composable

class HeaderButtonContent(
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DiscoverMoreHeader(
            text = text,
            onClick = onClick,
            enabled = enabled
        )
    }
}
