package app.wink.ui;

/** Injects the members of a {@link SignUpStepThreeFragment}. */
public interface SignUpStepThreeFragmentInjector  {
  /**
   * HiltSignUpStepThreeFragment casts its component to this and calls it once.
   */
  void inject(SignUpStepThreeFragment fragmentImplementationAsParameter);
}
