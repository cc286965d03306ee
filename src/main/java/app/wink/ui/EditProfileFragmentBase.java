package app.wink.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import components.ComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import db.Checks;
import util.ContextUtils;
import viewmodel.ViewModelFactories;

/**
 * onAttach casts this to EditProfileFragment, so any other subclass throws ClassCastException.
 */
@Instrumented
public abstract class EditProfileFragmentBase extends Fragment implements ComponentManagerHolder, TraceFieldInterface {
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // onAttach(Activity) can run inside super.onAttach(context), so the flag prevents a second
        // inject. It is set before inject, so a failure is not retried.
        if (!injected) {
            injected = true;
            ((EditProfileInjector) generatedComponent())
                    .inject((EditProfileFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper =
                this.componentContext;
        // A wrapper already tied to another activity fails this check. A first attach always
        // passes.
        Checks.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(
                        contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((EditProfileInjector) generatedComponent())
                    .inject((EditProfileFragment) this);
        }
    }

    public final void initContext() {
        // The wrapper is made once. contextReady is computed from the base context at that moment
        // only.
        if (componentContext == null) {
            componentContext =
                    new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            contextReady = ContextUtils.isContextRetained(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. volatile publishes the manager safely to threads that skip the
        // lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // This returns null before attach unless a retained context was recorded, and otherwise
        // builds the wrapper on demand.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around the wrapper so inflated views see the fragment's wrapper
        // context.
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
