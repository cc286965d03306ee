package smrt.media.wink

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import smrt.media.wink.android.activity.SplashActivity
import java.io.File
import java.time.Duration

/**
 * The start command (README): the stub server, then the app under Robolectric from its manifest —
 * WINKApplication, the launcher SplashActivity, the main looper run until it routes — then prints the visible
 * text of the screen it reached and writes a screenshot to target/screen.png. The host's part and no more.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class StartProgram {
    @Test
    fun start() {
        StubServer.ensureStarted()
        val screen = AppHost.launch(Intent(Intent.ACTION_MAIN))
        println("Screen: ${screen.javaClass.name}")
        AppHost.visibleText(screen).forEach { println("  $it") }
        AppHost.screenshot(screen, File("target/screen.png"))
        println("Screenshot: target/screen.png")
    }
}
