/*
 * Carries the application, retained and activity components down to a new fragment component and
 * collects the Fragment it is bound to. fragment must be set before build, and each build creates
 * a new FragmentComponentImpl that shares the same three parents.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the fragment component, handed out by {@link ActivityComponentImpl#fragmentComponentBuilder()}.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final AppComponent appComponent;
    public final RetainedComponentImpl retainedComponent;
    public final ActivityComponentImpl activityComponent;
    public Fragment fragment;

    public FragmentComponentBuilderImpl(AppComponent appComponent, RetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        // A null fragment fails here at the setter rather than later in build.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragment);
    }
}
