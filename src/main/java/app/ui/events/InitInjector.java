/*
 * Declares one method, inject, taking an InitActivity and returning nothing.
 */
package app.ui.events;

import smrt.media.wink.android.activity.InitActivity;

public interface InitInjector {
    void inject(InitActivity activity);
}
