package geofence;

import smrt.media.wink.utils.geofence.GeofenceTransitionsService;

/**
 * The service's Hilt entry point: the service component (ServiceComponentImpl) fills the fields of
 * GeofenceTransitionsService through it.
 */
public interface GeofenceInjector {
    void injectGeofenceTransitionsService(GeofenceTransitionsService service);
}
