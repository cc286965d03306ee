/*
 * Declares injection of the ForgotPwdActivity instance passed in by callers.
 */
package app.ui.events;

import smrt.media.wink.android.activity.ForgotPwdActivity;

public interface ForgotPwdInjector {
    void injectForgotPwdActivity(ForgotPwdActivity forgotPwdActivity);
}
