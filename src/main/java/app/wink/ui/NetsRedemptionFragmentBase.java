/*
 * Supplies NetsRedemptionFragment with a Hilt component and a context wrapped around it. Attaching
 * calls the superclass first, then initContext, then injects once through
 * NetsRedemptionFragmentInjector. generatedComponent creates the FragmentComponentManager lazily
 * with double-checked locking, and componentManager reads the field only after that call.
 * getContext returns the stored wrapper or null, depending on the base context and contextReady.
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
public abstract class NetsRedemptionFragmentBase extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public ContextWrapper componentContext;

    /**
     * Dedicated lock for building componentManager, held only during the inner null check and
     * construction.
     */
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Injection happens at most once per instance; the component is cast to
        // NetsRedemptionFragmentInjector and this to NetsRedemptionFragment.
        if (!injected) {
            injected = true;
            ((NetsRedemptionFragmentInjector) generatedComponent())
                    .inject((NetsRedemptionFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                this.componentContext;
        // Passes when no wrapper exists yet, or when the existing wrapper's activity is the same
        // object as the new one; otherwise the state check fails with the message.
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
            ((NetsRedemptionFragmentInjector) generatedComponent())
                    .inject((NetsRedemptionFragment) this);
        }
    }

    public final void initContext() {
        // Only the first call wraps; the context and the flag are then fixed for the instance.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override

    public final FragmentComponentManager componentManager() {

    
    // Called only so that componentManager is initialized before the field is read.
    generatedComponent();

    
    return componentManager;

    }


    @Override
    public final Object generatedComponent() {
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
        // Before attach: null. After detach with contextReady false: null. After detach with it
        // true: the original wrapper.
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
        // Each call wraps the inflater afresh and clones it, so the returned inflater carries a
        // context tied to this fragment.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
