/*
 * Base Application that owns the app's Dagger component through Hilt's
 * ApplicationComponentManager. It injects the WINKApplication subclass once, in onCreate, before
 * the platform's own onCreate runs.
 */
package app.injection;

import android.app.Application;

import smrt.media.wink.WINKApplication;

public abstract class BaseWinkApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public BaseWinkApplication() {
        // The component is built inside a supplier rather than here because
        // getApplicationContext() cannot be called until the base context is attached, which
        // happens after the constructor returns.
        componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
                new dagger.hilt.android.internal.managers.ComponentSupplier() {
                    @Override
                    public Object get() {
                        return DaggerAppComponent
                                .builder()
                                .provideAppModule(new AppModule(((Application) getApplicationContext())))
                                .provideNetworkModule(new NetworkModule())
                                .build();
                    }
                });
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager;
    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Guards onCreate so that a repeated call does not inject twice.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent())
                    .injectApplication((WINKApplication) this);
        }
        super.onCreate();
    }
}
