/*
 * Click handler built on a_2: the constructor passes the shared arguments to the superclass, then
 * creates a ClickableSemantics and a g_2 pointer object, registers each through C1 and keeps them
 * in fields; E1 returns the g_2.
 */
package androidx.compose.foundation;

import clickable.ClickableSemantics;

import functions.Function0;

import interaction.InteractionSource;

import semantics.Role;

public final class f_2 extends a_2 {
    public final ClickableSemantics Z;
    public final g_2 a0;

    public f_2(InteractionSource interactionSource, boolean enabled, String onClickLabel, Role role, Function0 onClick) {
        super(interactionSource, enabled, onClick);

        ClickableSemantics semantics = new ClickableSemantics(enabled, onClickLabel, role, onClick, null, null);
        C1(semantics);
        this.Z = semantics;

        g_2 pointerInput = new g_2(enabled, interactionSource, onClick, Y);
        C1(pointerInput);
        this.a0 = pointerInput;
    }

    @Override
    public final b_2 E1() {
        return this.a0;
    }
}
