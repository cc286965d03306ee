package app.wink.ui;

/** Injects the members of a {@link WinkRedemptionFragment}. */
public interface WinkRedemptionFragmentInjector  {
  /**
   * HiltWinkRedemptionFragment casts its component to this and calls it once.
   */
  void inject(WinkRedemptionFragment fragmentImplementationAsParameter);
}
