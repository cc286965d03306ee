/*
 * Abstract base for SignUpStepThreeFragment: on attach it wraps the host context for Hilt, then
 * injects the fragment once through the component of a lazily built FragmentComponentManager. Both
 * onAttach overloads build the wrapper before injecting, and the injected flag keeps a second call
 * from injecting again. getContext and onGetLayoutInflater hand out wrapped contexts, and
 * ViewModels come from Hilt's factory.
 */
package app.wink.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

@Instrumented
public abstract class HiltSignUpStepThreeFragment extends Fragment
    implements GeneratedComponentManagerHolder, TraceFieldInterface {

  /** The ContextWrapper for this component. */
  public ContextWrapper contextWrapper;

  /** Whether or not the cache Context is a Hilt Context. */
  public boolean hiltContext;

  /** The memoized {@link FragmentComponentManager} */
  public volatile FragmentComponentManager componentManager;

  /** A lock object used for FragmentComponentManager creation. */
  public final Object componentLock = new Object();

  /**
   * Set before the inject call and cleared nowhere here, so any later onAttach on this instance
   * skips injection.
   */
  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Both casts throw ClassCastException unless the component implements
      // SignUpStepThreeFragmentInjector and this object is a SignUpStepThreeFragment.
      SignUpStepThreeFragmentInjector fragmentInjector = ((SignUpStepThreeFragmentInjector) generatedComponent());
      fragmentInjector.inject((SignUpStepThreeFragment) this);
    }
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    // True on the first attach, when no wrapper exists yet, or when the cached wrapper leads back
    // to this same activity; attaching to another activity makes checkState throw.
    boolean fromCustomView =
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
    Preconditions.checkState(
        fromCustomView,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SignUpStepThreeFragmentInjector fragmentInjector = ((SignUpStepThreeFragmentInjector) generatedComponent());
      fragmentInjector.inject((SignUpStepThreeFragment) this);
    }
  }

  /**
   * @return generated component
   */
  @Override
  public final FragmentComponentManager componentManager() {
    generatedComponent();
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field: racing threads recheck inside the lock, so
    // exactly one manager is built and later calls skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Nullable
  @Override
  public final Context getContext() {
    // Null only when the host context is gone and hiltContext is false; with hiltContext true the
    // cached wrapper is still returned once the host context is gone.
    if (super.getContext() == null && !hiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void ensureContextWrapper() {
    // Uses super.getContext because the overridden getContext calls this method and would recurse
    // without end while contextWrapper is null.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void _nr_setTrace(Trace trace) {
  }

  @NonNull
  @Override
  @CallSuper
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
