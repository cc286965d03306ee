/*
 * Collects the SavedStateHandleHolder a retained component needs and builds a
 * RetainedComponentImpl on the shared application component. The holder must be set before build,
 * and each build creates a separate component.
 */
package app.injection;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builder of the activity-retained component: one per activity that survives configuration changes,
 * handed out by {@link AppComponent#retainedComponentBuilder()}.
 */
public final class SubcomponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public SubcomponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public SubcomponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Without a prior savedStateHandleHolder call this throws, so no retained component is
        // created without its saved-state holder.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new RetainedComponentImpl(appComponent, savedStateHandleHolder);
    }
}
