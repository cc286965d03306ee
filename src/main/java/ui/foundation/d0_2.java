/*
 * Back-press callback whose handling is delegated: the superclass receives the enabled flag, and
 * each back press invokes the stored function with this callback.
 */
package ui.foundation;

import core.Unit;
import functions.Function1;

public final class d0_2 extends v_2 {
    public final Function1<v_2, Unit> a;

    public d0_2(Function1<v_2, Unit> onBackPressed, boolean enabled) {
        super(enabled);
        this.a = onBackPressed;
    }

    @Override
    public final void handleOnBackPressed() {
        a.invoke(this);
    }
}
