package smrt.media.wink

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
 * With -Duri=URI the launcher is started with a VIEW intent carrying that URI (a deep link), as a device would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAppUpdateManagerFactory::class])
class StartProgram {
    @Test
    fun start() {
        StubServer.ensureStarted()
        // -Duri=...: the launcher gets a VIEW intent with that URI as its data, as `adb shell am start -d URI` would
        val uri = System.getProperty("uri")?.takeIf { it.isNotBlank() }
        val screen = AppHost.launch(if (uri == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        println("Screen: ${screen.javaClass.name}")
        AppHost.visibleText(screen).forEach { println("  $it") }
        AppHost.screenshot(screen, File("target/screen.png"))
        println("Screenshot: target/screen.png")
    }
}
