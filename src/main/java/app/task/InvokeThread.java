/*
 * Thread whose run method invokes the stored action once on the new thread after start.
 */
package app.task;

import functions.Action;
import lang.Empty;

public final class InvokeThread extends Thread {
    public final Action<Empty> action;

    public InvokeThread(Action<Empty> action) {
        this.action = action;
    }

    public final void run() {
        action.invoke();
    }
}
