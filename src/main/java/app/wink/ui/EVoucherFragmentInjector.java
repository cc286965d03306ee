package app.wink.ui;

/** Injects the members of an {@link EVoucherFragment}. */
public interface EVoucherFragmentInjector  {
  /**
   * HiltEVoucherFragment casts its component to this and calls it once.
   */
  void inject(EVoucherFragment fragmentImplementationAsParameter);
}
