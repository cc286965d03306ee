/*
 * Creates the application component through a builder. The app module is mandatory, and the
 * network module falls back to a fresh instance when none was given. Both are then passed to the
 * AppComponent constructor.
 */
package app.injection;

import dagger.internal.Preconditions;

/**
 * Entry to the application graph: BaseWinkApplication builds the {@link AppComponent} with its two modules.
 */
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder provideAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder provideNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public AppComponent build() {
            // If provideAppModule was never called, checkBuilderRequirement throws, so build fails
            // before any component exists.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            return new AppComponent(appModule, networkModule);
        }
    }
}
