package app.wink.ui;

/** Injects the members of a {@link MerchantAuthFragment}. */
public interface MerchantAuthFragmentInjector  {
  /**
   * Receives the fragment instance whose members this call fills in.
   */
  void inject(MerchantAuthFragment fragmentImplementationAsParameter);
}
