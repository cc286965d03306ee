package smrt.media.wink.jetpack.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * The Hilt base of HomeVitalActivity: it takes the activity component from the app's graph, injects
 * the activity once its context is available, and hands out the graph's view model factory.
 */
public abstract class HomeVitalActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HomeVitalActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new InjectListener(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return componentManager;
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public static final class InjectListener implements OnContextAvailableListener {
        public final HomeVitalActivityBase activity;

        public InjectListener(HomeVitalActivityBase activity) {
            this.activity = activity;
        }

        // Injects the activity once, as soon as its context is available.
        @Override
        public final void onContextAvailable(Context context) {
            if (!activity.injected) {
                activity.injected = true;
                ((HomeVitalInjector) activity.generatedComponent()).injectHomeVitalActivity((HomeVitalActivity) activity);
            }
        }
    }
}
