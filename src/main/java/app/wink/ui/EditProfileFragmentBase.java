/*
 * Hilt base class for EditProfileFragment: it turns the fragment's host context into a component
 * context and injects the subclass through EditProfileFragmentInjector. Attaching runs initContext
 * first, then generatedComponent, whose manager is built lazily, once, under componentLock. The
 * attach callbacks, getContext and initContext share the wrapper in componentContext, the
 * contextReady flag and the injected flag.
 */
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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

@Instrumented
public abstract class EditProfileFragmentBase extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
    /**
     * Stays null until the first initContext call and is not cleared here, so one wrapper serves
     * the rest of the instance's life.
     */
    public ContextWrapper componentContext;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    /**
     * Copied from the library's getContext-fix flag; it decides whether getContext may return the
     * wrapper after the base context is gone.
     */
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            // Set before injecting, so the other onAttach overload skips injection if it also
            // runs. The component must implement EditProfileFragmentInjector and this must be an
            // EditProfileFragment.
            injected = true;
            ((EditProfileFragmentInjector) generatedComponent())
                    .inject((EditProfileFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                this.componentContext;
        // Guards against reuse across activities: when componentContext already exists, its
        // activity must be the one now attaching.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(
                        contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((EditProfileFragmentInjector) generatedComponent())
                    .inject((EditProfileFragment) this);
        }
    }

    public final void initContext() {
        // Runs only once, so later calls keep the first wrapper even if the base context has
        // changed since.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override

    public final FragmentComponentManager componentManager() {

    
    generatedComponent();

    
    return componentManager;

    }


    @Override
    public final Object generatedComponent() {
        // Lazy creation with double-checked locking on componentLock, paired with the volatile
        // field.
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
        // Returns null only when there is no base context and contextReady is false, for example
        // before the first attach.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
