package smrt.media.wink.utils.ml

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Stand-in for the camera overlay view (the camera is a device part this build does not drive): a
 * plain view over the preview that draws nothing; clear() drops whatever was drawn.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun clear() {
        postInvalidate()
    }
}
