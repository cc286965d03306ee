package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * The camera preview's effect: when the preview leaves composition, the controller is unbound from
 * the lifecycle so the camera is released.
 */
fun DisposableEffectScope.CameraPreviewDisposable(controller: LifecycleCameraController?): DisposableEffectResult =
    onDispose {
        controller?.unbind()
    }
