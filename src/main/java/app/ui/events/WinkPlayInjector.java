/*
 * Injects a given WINKPlayActivity; WinkPlayInjectListener passes its host as the argument.
 */
package app.ui.events;

import smrt.media.wink.android.activity.WINKPlayActivity;

public interface WinkPlayInjector {
    void injectWinkPlayActivity(WINKPlayActivity activity);
}
