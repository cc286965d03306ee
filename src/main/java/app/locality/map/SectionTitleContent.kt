/*
 * Holds a title and composes SectionTitle with it whenever invoked.
 */
package app.locality.map

import androidx.compose.runtime.Composable

internal class SectionTitleContent(private val title: String) {
    @Composable
    operator fun invoke() {
        SectionTitle(title = title)
    }
}
