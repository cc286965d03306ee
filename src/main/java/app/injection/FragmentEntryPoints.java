/*
 * Abstract type joining Hilt's activity-retained component with its activity-builder and
 * retained-lifecycle entry points; it declares nothing of its own.
 */
package app.injection;

public abstract class FragmentEntryPoints implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
