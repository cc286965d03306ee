/*
 * Declares one method, inject, taking a UserLoginActivity and returning nothing.
 */
package app.ui.events;

import smrt.media.wink.android.activity.UserLoginActivity;

public interface UserLoginInjector {
    void inject(UserLoginActivity activity);
}
