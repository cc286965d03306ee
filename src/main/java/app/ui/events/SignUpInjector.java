package app.ui.events;

/**
 * Injector the activity component implements for SignUpActivity and, merged into the same type,
 * AssociateRdpActivity.
 */
public interface SignUpInjector {
    void injectSignUpActivity();

    void injectAssociateRdpActivity();
}
