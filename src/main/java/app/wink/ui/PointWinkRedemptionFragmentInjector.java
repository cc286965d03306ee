package app.wink.ui;

/** Injects the members of a {@link PointWinkRedemptionFragment}. */
public interface PointWinkRedemptionFragmentInjector  {
  /**
   * HiltPointWinkRedemptionFragment casts its component to this and calls it once.
   */
  void inject(PointWinkRedemptionFragment fragmentImplementationAsParameter);
}
