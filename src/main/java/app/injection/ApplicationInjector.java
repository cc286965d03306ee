package app.injection;

import smrt.media.wink.WINKApplication;

/**
 * generatedComponent() in BaseWinkApplication must return an implementation of this, or the cast in onCreate fails.
 */
public interface ApplicationInjector {
    void injectApplication(WINKApplication app);
}
