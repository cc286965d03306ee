package app.wink.ui;

/** Injects the members of a {@link NetsRedemptionFragment}. */
public interface NetsRedemptionFragmentInjector  {
  /**
   * Receives the fragment instance whose members this call fills in.
   */
  void inject(NetsRedemptionFragment fragmentImplementationAsParameter);
}
