package app.injection;

/**
 * ViewModelComponent extends this and must implement every method of both interfaces.
 */
public abstract class ViewModelEntryPoints implements tp.d_2.b_2, wp.a_2 {
}
