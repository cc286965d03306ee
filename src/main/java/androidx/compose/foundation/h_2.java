/*
 * Combined-click handler built on a_2: the superclass gets the interaction source, enabled flag
 * and onClick, while a ClickableSemantics carrying click and long-click labels and callbacks and
 * an i_2 pointer object are created, passed to C1 and stored; E1 returns the i_2.
 */
package androidx.compose.foundation;

import clickable.ClickableSemantics;

import core.Unit;

import functions.Function0;

import interaction.InteractionSource;

import semantics.Role;

public final class h_2 extends a_2 {
    public final ClickableSemantics a0;
    public final i_2 b0;
    public Function0<Unit> Z;

    public h_2(
            InteractionSource interactionSource,
            Role role,
            String onLongClickLabel,
            String onClickLabel,
            Function0<Unit> onClick,
            Function0<Unit> onLongClick,
            Function0<Unit> onDoubleClick,
            boolean enabled) {
        super(interactionSource, enabled, onClick);

        // Z must be set before i_2 is built, because the constructor passes this.Z rather than the
        // parameter; reordering would hand i_2 a null long-click callback.
        this.Z = onLongClick;

        ClickableSemantics semantics = new ClickableSemantics(
                enabled,
                onClickLabel,
                role,
                onClick,
                onLongClickLabel,
                onLongClick);
        C1(semantics);

        this.a0 = semantics;

        i_2 pointerInput = new i_2(
                enabled,
                interactionSource,
                onClick,
                Y,
                this.Z,
                onDoubleClick);
        C1(pointerInput);

        this.b0 = pointerInput;
    }

    @Override
    public final b_2 E1() {
        return this.b0;
    }
}
