package app.wink.ui;

/** Injects the members of an {@link EvoucherRedeemFragment}. */
public interface EvoucherRedeemFragmentInjector  {
  /**
   * HiltEvoucherRedeemFragment casts its component to this and calls it once.
   */
  void inject(EvoucherRedeemFragment fragmentImplementationAsParameter);
}
