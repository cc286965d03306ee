/*
 * Runs wrapped composable content with changed flags 0, unless the masked flags equal 0b0010 and
 * the composer is skipping.
 */
package app.ui3

import androidx.compose.runtime.Composer

internal class ContentLambda(private val content: (Composer, Int) -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = Unit.run {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) content(composer, 0) else composer.skipToGroupEnd()
    }
}
