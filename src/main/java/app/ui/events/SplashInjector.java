/*
 * Declares injection of the SplashActivity instance passed in by callers.
 */
package app.ui.events;

import smrt.media.wink.android.activity.SplashActivity;

public interface SplashInjector {
    void injectSplashActivity(SplashActivity activity);
}
