/*
 * Host through which lifecycle callbacks are registered and looked up by class and string key. It
 * also exposes its Activity and starts activities for a result.
 */
package client.connection;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    public LifecycleCallback getCallback(Class cls, String str);

    public Activity getActivity();

    void addCallback(String str, LifecycleCallback LifecycleCallback);

    void startActivityForResult(Intent intent, int i);
}
