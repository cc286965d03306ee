/*
 * Plays one video full screen on a black background below a back bar. A remembered ExoPlayer holds
 * the URL as its only media item, a remembered PlayerView displays it, and a disposable effect
 * starts playback on entry and releases the player on exit.
 */
package app.locality.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.general.BackTopBar
import androidx.navigation.NavController

@Composable
fun VideoPlayerScreen(videoUrl: String? = "", navController: NavController) {
    // A null, empty or whitespace-only URL renders nothing at all, not even the back bar.
    if (videoUrl.isNullOrBlank()) {
        return
    }
    val context = LocalContext.current
    val player = remember {
        ExoPlayer.Builder(context).build().also {
            val mediaItems = listOf(MediaItem.fromUri(videoUrl))
            // The true flag resets the playback position to the start of the new list.
            it.setMediaItems(mediaItems, true)
        }
    }
    val playerView = remember {
            PlayerView(context).apply {
                this.player = player
            }
    }
    Box(
            Modifier.fillMaxSize().background(Color.Black),
    ) {
        Column(
                modifier = Modifier.statusBarsPadding(),
        ) {
            BackTopBar(navController)
            AndroidView(factory = { playerView }, Modifier.fillMaxSize().align(Alignment.CenterHorizontally))
            // Keyed on Unit, so prepare and play run once when the effect enters composition, and
            // release runs once when it leaves, freeing the player.
            DisposableEffect(Unit) {
                player.prepare()
                player.play()
                onDispose {
                    player.release()
                }
            }
        }
    }
}
