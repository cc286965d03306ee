package app.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.VideoPlayerScreen

class VideoUrlScreen(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(it: NavBackStackEntry, composer: Composer, changed: Int) {
        // videoUrl is null when the entry has no arguments or no such key; the player receives it
        // as is.
        VideoPlayerScreen(it.arguments?.getString("videoUrl"), entryFactory, composer, 64, 0)
    }
}
