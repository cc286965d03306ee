/*
 * Abstract type combining Hilt's fragment-context, retained-builder and service-builder entry
 * points with ApplicationInjector, so its subclasses pass BaseWinkApplication's injection cast.
 */
package app.injection;

public abstract class ReceiverEntryPoints implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationInjector {
}
