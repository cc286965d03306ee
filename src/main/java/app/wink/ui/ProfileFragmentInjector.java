package app.wink.ui;

/** Injects the members of a {@link ProfileFragment}. */
public interface ProfileFragmentInjector  {
  /**
   * HiltProfileFragment casts its component to this and calls it once.
   */
  void inject(ProfileFragment fragmentImplementationAsParameter);
}
