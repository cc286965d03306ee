/*
 * Zero-argument function bound to one activity; invoking it returns ComponentActivity.i applied to
 * that activity.
 */
package ui.foundation;

import functions.Function0;

public final class e_2 implements Function0 {
    public final ComponentActivity G;

    public e_2(ComponentActivity activity) {
        this.G = activity;
    }

    @Override
    public final Object invoke() {
        return ComponentActivity.i(G);
    }
}
