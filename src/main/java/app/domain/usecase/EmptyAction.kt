/*
 * Supplies a shared no-argument callback that does nothing, used as a default handler.
 */
package app.domain.usecase

public object EmptyAction : () -> Unit {
  override fun invoke() = Unit
}
