/*
 * Immutable holder of two int values and a Resources-to-Boolean predicate, all set once by the
 * constructor; the static initializer only creates a nested a_2 instance without keeping it.
 */
package ui.foundation;

import android.content.res.Resources;

import functions.Function1;

public final class h0_2 {
    public final int a;
    public final int b;
    public final Function1<Resources, Boolean> c;

    public static final class a_2 {
    }

    static {
        new a_2();
    }

    public h0_2(int firstValue, int secondValue, Function1 predicate) {
        this.a = firstValue;
        this.b = secondValue;
        this.c = predicate;
    }

}
