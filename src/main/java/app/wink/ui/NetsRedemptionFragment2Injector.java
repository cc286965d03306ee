package app.wink.ui;

/** Injects the members of a {@link NetsRedemptionFragment2}. */
public interface NetsRedemptionFragment2Injector  {
  /**
   * Receives the fragment instance whose members this call fills in.
   */
  void inject(NetsRedemptionFragment2 fragmentImplementationAsParameter);
}
