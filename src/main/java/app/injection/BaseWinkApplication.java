package app.injection;

import android.app.Application;

import smrt.media.wink.WINKApplication;

/**
 * Builds DaggerAppComponent on demand and injects the application into itself in onCreate.
 */
public abstract class BaseWinkApplication extends Application implements wp.b_2 {

    public BaseWinkApplication() {
        componentManager = new dagger.hilt.android.internal.managers.d_2(
                new dagger.hilt.android.internal.managers.e_2() {
                    // Deferred into get() because getApplicationContext needs the base context,
                    // which Android attaches after the constructor returns.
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

    public final dagger.hilt.android.internal.managers.d_2 componentManager;
    @Override
    public final Object e() {
        return componentManager.e();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs at most once and before super.onCreate. The cast requires this instance
        // to be a WINKApplication.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) e())
                    .injectApplication((WINKApplication) this);
        }
        super.onCreate();
    }
}
