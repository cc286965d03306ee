/*
 * Hosts a CameraX PreviewView inside Compose and attaches or detaches a LifecycleCameraController
 * on the composition's lifecycle owner according to the bind flag, logging any failure instead of
 * throwing. It also supplies a round, translucent icon button that draws a flashlight icon
 * reflecting its enabled state.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import android.util.Log
import android.widget.LinearLayout
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui3.buildErrorDetails
import theme.ThemedContent

@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    controller: LifecycleCameraController? = null,
    bind: Boolean = false
) {
    // Read during composition so the update block binds to the lifecycle of whatever composition
    // hosts this preview.
    val owner = LocalLifecycleOwner.current


    AndroidView(
        factory = { context ->
            PreviewView(context).apply {
                setBackgroundColor(Color.LightGray.toArgb())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                // COMPATIBLE renders through a TextureView, and FILL_CENTER fills the view and
                // crops the overflow.
                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                scaleType = PreviewView.ScaleType.FILL_CENTER
                // Set only when the view is first created, so a different controller passed on a
                // later recomposition is never attached to this PreviewView.
                setController(controller)
            }
        },
        update = {
            /* Bind to or unbind from the lifecycle owner */
            try {
                // Runs after creation and again on recompositions, so toggling bind switches
                // between binding and unbinding; a null controller makes both branches do nothing.
                if (bind) {
                    controller?.bindToLifecycle(owner)
                } else {
                    controller?.unbind()
                }
            } catch (exception: Throwable) {

                // The Throwable is wrapped in an Exception because buildErrorDetails takes an
                // Exception.
                Log.e(
                    TAG,
                    buildErrorDetails(
                        ex = Exception(exception),
                        message = "Error when trying to bind cameraProviderFuture"
                    )
                )
            }
        },
        modifier = modifier
    )

    // Keyed on Unit, so it starts once when the preview enters composition and keeps the first
    // controller even if a new one arrives later.
    DisposableEffect(Unit) {
        CameraPreviewDisposable(controller)
    }
}

private const val TAG = "Cameras.CameraPreview"

@Composable
internal fun RoundedActionButton(
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    iconSize: Dp = size / 2,
    enabled: Boolean = false,
    containerColor: Color = Color.White.copy(alpha = 0.7f),
    contentColor: Color = (
        if (enabled) {
            Color.DarkGray
        } else {
            Color.Gray
        }
    ).copy(alpha = 0.8f),
    onClick: () -> Unit = {}
) {
    ThemedContent {
        IconButton(
            onClick = onClick,
            modifier = modifier.size(size),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = containerColor
            )
        ) {
            // FlashlightIcon returns a value that is invoked at once to draw the icon inside the
            // button.
            FlashlightIcon(
                flashlightOn = enabled,
                containerSize = size.value,
                iconSize = iconSize.value,
                iconTint = contentColor
            )()
        }
    }
}
