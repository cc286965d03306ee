package app.injection;

import smrt.media.wink.WINKApplication;

/**
 * e() in BaseWinkApplication must return an implementation of this, or the cast in onCreate fails.
 */
public interface ApplicationInjector {
    void injectApplication(WINKApplication app);
}
