/*
 * Gives a ContactUsFragment subclass Hilt injection and a component-aware context. Either onAttach
 * overload wraps the host context once in initContext. It then asks generatedComponent for the
 * component, which lazily builds a FragmentComponentManager, and injects members a single time.
 * Afterwards getContext and onGetLayoutInflater hand out wrapped contexts, and getContext returns
 * null before the first attach.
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
public abstract class ContactUsFragmentBase extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public ContextWrapper componentContext;

    public final Object componentLock = new Object();
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Never reset, so members are injected once per instance, even when both overloads run or
        // the fragment is attached again.
        if (!injected) {
            injected = true;
            ComponentOwner owner = (ComponentOwner) generatedComponent();
            // Requires the concrete instance to be a ContactUsFragment; any other subclass throws
            // ClassCastException here.
            ContactUsFragment fragment = (ContactUsFragment) this;
            owner.injectMembers(fragment);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                this.componentContext;
        // A wrapper from an earlier attach must resolve to this same activity; attaching to a
        // different one fails with the message below.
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
            ComponentOwner owner = (ComponentOwner) generatedComponent();
            ContactUsFragment fragment = (ContactUsFragment) this;
            owner.injectMembers(fragment);
        }
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override

    public final FragmentComponentManager componentManager() {

    
    // Run for its side effect of creating the manager, so the field returned below is never null.
    generatedComponent();

    
    return componentManager;

    }


    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner one keeps two threads
        // that both saw null from each building one.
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
        // Before the first attach both tests hold and null is returned. After a detach with
        // contextReady true, initContext does nothing and the stored wrapper is still returned.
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
