/*
 * Shared object that does nothing when invoked, for any () -> Unit slot.
 */
package app.ui.general

/** No-op lambda */
internal object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
