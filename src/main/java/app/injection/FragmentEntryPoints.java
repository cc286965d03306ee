package app.injection;

/**
 * Only aggregates interfaces; a concrete subclass supplies every method they declare.
 */
public abstract class FragmentEntryPoints implements qp.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, wp.a_2 {
}
