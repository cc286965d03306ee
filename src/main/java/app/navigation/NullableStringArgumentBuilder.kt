/*
 * Marks a navigation argument as nullable, so its value may be null.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder

object NullableStringArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.nullable=true
    }
}
