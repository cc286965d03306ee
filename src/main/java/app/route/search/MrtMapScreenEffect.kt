/*
 * Feeds pinch and pan gestures on the map into MrtMapTransformHandler, which updates the shared
 * zoom and offset states. It suspends inside a pointer-input block until that block is cancelled.
 */
package app.route.search

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.MrtMapScreenEffect(
    boxScope: BoxWithConstraintsScope,
    zoomState: MutableState<Float>,
    offsetState: MutableState<Offset>,
) = detectTransformGestures(
    panZoomLock = false,
    onGesture = MrtMapTransformHandler(boxScope, zoomState, offsetState)
)
