package app.navigation

import androidx.navigation.NavArgumentBuilder

/**
 * Stateless object, so one shared instance applies builder.b() wherever it is used.
 */
object NavArgumentSetup : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.b()
    }
}
