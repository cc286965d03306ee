/*
 * Static helpers for navigation code. They turn a list into text, name crossing states, mix float
 * hashes, fetch view-model extras inside Compose groups and register providers in pairs. An
 * instance serves only as a ListenerSet event that checks its target.
 */
package app.navigation;

import androidx.activity.ViewModelExtrasFactory;
import androidx.compose.runtime.Composer;

import java.util.List;

import components.ComponentRegistry;
import events.ListenerSet;
import listeners.EventListener;
import navigation.BackStackEntry;
import viewmodelsupport.ViewModelExtras;

public final class NavigationHelpers implements ListenerSet.Event {
    public NavigationHelpers(EventListener.EventContext config, boolean included) {}

    /**
     * Appends the list's toString and the terminator, then returns the whole builder text. For
     * builder "x", list [1, 2] and ';' the result is "x[1, 2];".
     */
    public static String appendToBuilder(StringBuilder builder, List values, char terminator) {
        builder.append(values);
        builder.append(terminator);
        return builder.toString();
    }

    public static String crossingStateName(int code) {
        // Codes outside 1 to 3 return the text "null".
        if (code == 1) return "CROSSED";
        if (code == 2) return "NOT_CROSSED";
        if (code == 3) return "COLLAPSED";
        return String.valueOf((Object) null);
    }

    public static int hashCombine(float value, int seed, int multiplier) {
        // The sum uses int arithmetic, so overflow wraps. For value 0.0f, whose hash is 0, seed 5
        // and multiplier 31 give 155.
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static ViewModelExtras resolveDependency(Composer composer, int key, BackStackEntry owner, Composer context, int nodeKey) {
        // Both groups, key and then nodeKey, are still open on return, so the caller must end them
        // in reverse order.
        composer.startReplaceableGroup(key);
        ViewModelExtras extras = ViewModelExtrasFactory.create(owner, context);
        composer.startReplaceableGroup(nodeKey);
        return extras;
    }

    public static void registerProvider(ComponentRegistry module, Class primary, Class primaryProvider, Class secondary, Class secondaryProvider) {
        module.register(primary).provides(primaryProvider);
        module.register(secondary).provides(secondaryProvider);
    }

    @Override
    public void invoke(Object target) {
        ((EventListener) target).getClass();
    }
}
