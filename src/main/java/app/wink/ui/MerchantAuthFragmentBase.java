/*
 * Prepares a MerchantAuthFragment for Hilt injection and serves it a component context. Each
 * attach goes through initContext, then generatedComponent, then a once-only injection through
 * MerchantAuthFragmentInjector, all sharing the componentContext, contextReady and injected
 * fields. generatedComponent builds the FragmentComponentManager lazily under componentLock, and
 * componentManager relies on that call to fill the field.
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
public abstract class MerchantAuthFragmentBase extends Fragment implements GeneratedComponentManagerHolder, TraceFieldInterface {
    public ContextWrapper componentContext;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;
    /**
     * Starts false and is only ever set to true, which gives at most one injection per instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            // The component must implement MerchantAuthFragmentInjector and this must be a
            // MerchantAuthFragment, or the casts below throw.
            injected = true;
            ((MerchantAuthFragmentInjector) generatedComponent())
                    .inject((MerchantAuthFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                this.componentContext;
        // Rejects reuse across hosts: an existing wrapper whose activity differs from the new one
        // fails with the message shown.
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
            ((MerchantAuthFragmentInjector) generatedComponent())
                    .inject((MerchantAuthFragment) this);
        }
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Example: if the flag reports the fix disabled, contextReady is true and getContext
            // keeps returning this wrapper after detach.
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
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call delegates to the single manager; its generatedComponent supplies the object
        // that is cast to the injector.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass's default factory to DefaultViewModelFactories and returns the
        // factory it builds for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built around the inflater on each call; componentContext is not used
        // here.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
