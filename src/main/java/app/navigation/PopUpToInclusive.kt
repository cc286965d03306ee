/*
 * A reusable popUpTo configuration that sets inclusive, so the named destination itself is popped
 * as well.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

internal class PopUpToInclusive : Function1<PopUpToBuilder, Unit> {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    companion object {
        val instance = PopUpToInclusive()
    }
}
