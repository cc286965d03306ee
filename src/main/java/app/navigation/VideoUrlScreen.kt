/*
 * Plays the video whose address arrives in the videoUrl argument. If the argument bundle or the
 * key is missing, VideoPlayerScreen gets null.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.VideoPlayerScreen

class VideoUrlScreen(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        VideoPlayerScreen(it.arguments?.getString("videoUrl"), entryFactory)
    }
}
