package app.injection;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import smrt.media.wink.utils.geofence.GeofenceTransitionsService;

/**
 * The service component: injects the geofence service with the gates repository of the app graph.
 */
public final class ServiceComponentImpl extends ViewEntryPoints implements ServiceComponent {
    public final AppComponent appComponent;
    public final Service service;

    public ServiceComponentImpl(AppComponent appComponent, Service service) {
        this.appComponent = appComponent;
        this.service = service;
    }

    @Override
    public void injectGeofenceTransitionsService(GeofenceTransitionsService service) {
        service.gatesRepository = appComponent.provideGatesDao();
    }
}
