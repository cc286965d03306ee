/*
 * Sends each event to every listener in list order. The constructor adds one ConfiguredListener
 * only when the config is enabled; otherwise the list stays empty and events go nowhere.
 */
package app.codec2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerGroup implements Listener {
    public final ArrayList listeners = new ArrayList();

    public ListenerGroup(Context context, ListenerConfig config) {
        if (config.isEnabled()) {
            this.listeners.add(new ConfiguredListener(context, config));
        }
    }

    @Override
    public final void onEvent(ListenerEvent event) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).onEvent(event);
        }
    }
}
