/*
 * Abstract type adding GeofenceInjector to Hilt's generated-component marker.
 */
package app.injection;

import geofence.GeofenceInjector;

public abstract class ViewEntryPoints implements dagger.hilt.internal.GeneratedComponent,
        GeofenceInjector
{
}
