package app.wink.ui;

/** Injects the members of an {@link EVoucherVerificationFragment}. */
public interface EVoucherVerificationFragmentInjector  {
  /**
   * HiltEVoucherVerificationFragment casts its component to this and calls it once.
   */
  void inject(EVoucherVerificationFragment fragmentImplementationAsParameter);
}
