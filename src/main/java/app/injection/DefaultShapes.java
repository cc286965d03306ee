/*
 * Collects the Service that a service component will belong to and builds that component on the
 * shared application component. service must be called before build.
 */
package app.injection;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the service component, handed out by {@link AppComponent#serviceComponentBuilder()}.
 */
public final class DefaultShapes implements ServiceComponentBuilder {
    public final AppComponent appComponent;
    public Service service;

    public DefaultShapes(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public DefaultShapes service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // A build without a prior service call throws rather than creating a component with no
        // service.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponentImpl(appComponent, service);
    }
}
