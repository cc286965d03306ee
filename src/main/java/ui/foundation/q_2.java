/*
 * Two unrelated platform helpers: one sets a RenderNode's X pivot, the other enables enforced
 * navigation-bar contrast on a window.
 */
package ui.foundation;

import android.graphics.RenderNode;
import android.view.Window;

public final class q_2 {
    public static final void d(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static final void e(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
