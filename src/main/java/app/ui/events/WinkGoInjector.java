/*
 * Injects a given WINKGoActivity; WinkGoInjectListener passes its host as the argument.
 */
package app.ui.events;

import smrt.media.wink.android.activity.WINKGoActivity;

public interface WinkGoInjector {
    void injectWinkGoActivity(WINKGoActivity activity);
}
