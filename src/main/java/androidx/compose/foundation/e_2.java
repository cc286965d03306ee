/*
 * Clickable modifier builders that assemble a fixed element chain and hand it, with the caller's
 * modifier and a2_2.a_5, to a2_2.a. The chain is built inside out: indication first, then hover
 * tracking, then focus configuration from FocusableKt, and finally the click element, all built
 * from the same InteractionSource. b fills defaulted arguments from a bit mask before delegating
 * to a, and d is the variant that also takes a long-click action.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.a2_2;
import androidx.compose.ui.platform.a2_2$a;

import app.route.search.NoOpAction;

import clickable.ClickableInfo;
import ui.foundation.FocusableInspectInfo;
import clickable.Indication;
import clickable.IndicationElement;

import core.Unit;

import focus.FocusConfig;

import functions.Function0;

import indications.DefaultIndication;

import interaction.InteractionSource;

import semantics.Role;

public final class e_2 {
    public static final androidx.compose.ui.e_2 a(
            androidx.compose.ui.e_2 modifier,
            InteractionSource interactionSource,
            Indication indication,
            boolean enabled,
            String onClickLabel,
            Role role,
            Function0<Unit> onClick) {
        a2_2$a spec = a2_2.a_5;
        // Hover tracking is added only when enabled; a disabled click keeps the indication but
        // chains androidx.compose.ui.e_2.a_2.b in place of HoverableElement.
        androidx.compose.ui.e_2 hoverable = androidx.compose.ui.c_2.a(
                        androidx.compose.ui.e_2.a_2.b,
                        spec,
                        new IndicationElement(indication, interactionSource))
                .h(
                        enabled
                                ? new HoverableElement(interactionSource)
                                : androidx.compose.ui.e_2.a_2.b);
        FocusConfig focusable = FocusableKt.a;
        // The focus pieces receive the same enabled flag, and ClickableElement is appended last,
        // after the indication, hover and focus parts.
        return a2_2.a(
                        modifier,
                        spec,
                        a2_2.a(
                                        hoverable,
                                        new FocusableInspectInfo(enabled, interactionSource),
                                        FocusableKt.a(
                                                interactionSource,
                                                FocusableKt.a,
                                                enabled))
                                .h(
                                        new ClickableElement(
                                                interactionSource,
                                                enabled,
                                                onClickLabel,
                                                role,
                                                onClick)));
    }

    public static androidx.compose.ui.e_2 b(
            androidx.compose.ui.e_2 modifier,
            InteractionSource interactionSource,
            DefaultIndication indication,
            boolean enabled,
            Role role,
            Function0 onClick,
            int defaultsMask) {
        // Bit 4 of defaultsMask means the caller left enabled at its default, so it becomes true;
        // bit 0x10 does the same for role, which becomes null. For example mask 0x14 yields
        // enabled=true and role=null whatever values were passed.
        if ((defaultsMask & 4) != 0) {
            enabled = true;
        }
        if ((defaultsMask & 0x10) != 0) {
            role = null;
        }
        // No click label is accepted here, so null is passed for it.
        return a(modifier, interactionSource, indication, enabled, null, role, onClick);
    }

    public static androidx.compose.ui.e_2 c(androidx.compose.ui.e_2 modifier, Function0 onClick) {
        a2_2$a spec = a2_2.a_5;
        // Unlike a, no element chain is built; the click callback travels only inside
        // ClickableInfo, with enabled fixed to true.
        ClickableInfo clickInfo = new ClickableInfo(true, null, null, onClick);
        return androidx.compose.ui.c_2.a(modifier, spec, clickInfo);
    }

    public static androidx.compose.ui.e_2 d(
            androidx.compose.ui.e_2 modifier,
            InteractionSource interactionSource,
            Function0 onClick,
            NoOpAction onLongClick) {
        a2_2$a spec = a2_2.a_5;
        // Same layering as a, but always enabled: the indication is null and HoverableElement is
        // always chained.
        androidx.compose.ui.e_2 hoverable = androidx.compose.ui.c_2.a(
                        androidx.compose.ui.e_2.a_2.b,
                        spec,
                        new IndicationElement(null, interactionSource))
                .h(
                        new HoverableElement(interactionSource));
        FocusConfig focusable = FocusableKt.a;
        return a2_2.a(
                modifier,
                spec,
                a2_2.a(
                                hoverable,
                                new FocusableInspectInfo(
                                        true,
                                        interactionSource),
                                FocusableKt.a(
                                        interactionSource,
                                        FocusableKt.a,
                                        true))
                        .h(
                                new CombinedClickableElement(
                                        interactionSource,
                                        null,
                                        null,
                                        null,
                                        onLongClick,
                                        null,
                                        onClick,
                                        true)));
    }
}
