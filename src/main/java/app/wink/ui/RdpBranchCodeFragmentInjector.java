package app.wink.ui;

/** Injects the members of a {@link RdpBranchCodeFragment}. */
public interface RdpBranchCodeFragmentInjector  {
  /**
   * HiltRdpBranchCodeFragment casts its component to this and calls it once.
   */
  void inject(RdpBranchCodeFragment fragmentImplementationAsParameter);
}
