package app.ui.events;

import smrt.media.wink.android.activity.HomeActivity;

/**
 * HomeListener casts the component to this and passes the activity itself.
 */
public interface HomeInjector2 {
    void inject(HomeActivity activity);
}
