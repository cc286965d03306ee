package app.wink.ui;

/** Injects the members of an {@link EditProfileFragment}. */
public interface EditProfileFragmentInjector  {
  /**
   * Receives the fragment instance whose members this call fills in.
   */
  void inject(EditProfileFragment fragmentImplementationAsParameter);
}
