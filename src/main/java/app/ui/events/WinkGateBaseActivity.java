package app.ui.events;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Base of WINKGateActivity: holds its Hilt component for the view model factory and reports start
 * and stop. The activity has no injected fields, so no inject listener is registered.
 */
@Instrumented
public abstract class WinkGateBaseActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder, TraceFieldInterface {
    /**
     * Volatile so a thread that sees it non-null also sees a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void _nr_setTrace(Trace trace) {}

    @Override

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {

        return componentManager;

    }


    @Override
    public final Object generatedComponent() {
        // Create the component manager lazily, only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two racing threads never create two managers.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    /**
     * Not final, unlike onStart; an override must call super to keep the stop report.
     */
    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
