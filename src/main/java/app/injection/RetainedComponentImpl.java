/*
 * Holds the state of one activity's retained scope and hands out builders for the activity
 * components that share it. The retained lifecycle is created lazily and at most once per
 * instance. Each activityComponentBuilder call passes this same instance to a new builder.
 */
package app.injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The activity-retained component: it outlives configuration changes, keeps the retained lifecycle
 * (scoped to it) and the saved-state holder, and builds the activity components.
 */
public final class RetainedComponentImpl extends FragmentEntryPoints {
    public final AppComponent appComponent;
    public final SavedStateHandleHolder savedStateHandleHolder;
    public final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public RetainedComponentImpl(AppComponent appComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.appComponent = appComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
        // DoubleCheck wraps the factory method so that the first get() creates the lifecycle and
        // every later get() returns that same object, even across threads.
        this.activityRetainedLifecycleProvider = DoubleCheck.provider(
                (Provider<ActivityRetainedLifecycle>) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(appComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return activityRetainedLifecycleProvider.get();
    }
}
