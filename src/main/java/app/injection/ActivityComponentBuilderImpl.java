/*
 * Collects the activity for one activity component, then builds an ActivityComponentImpl that
 * shares the given app and retained components. activity() must be called before build().
 */
package app.injection;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the activity component, handed out by {@link RetainedComponentImpl#activityComponentBuilder()}.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final RetainedComponentImpl retainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        // A null activity fails here at once rather than later at build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws if activity() was never called, naming Activity as the missing requirement.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(appComponent, retainedComponent, activity);
    }
}
