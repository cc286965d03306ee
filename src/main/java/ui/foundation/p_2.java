/*
 * Turns off enforced status-bar contrast for the given window.
 */
package ui.foundation;

import android.view.Window;

public final class p_2 {
    public static final void g(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
