package app.ui.events;

/**
 * Injector the activity component implements for EditProfileActivity and, merged into the same
 * type, AssociateHomeActivity.
 */
public interface EditProfileInjector {
    void injectEditProfileActivity();

    void injectAssociateHomeActivity();
}
