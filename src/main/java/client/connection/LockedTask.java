/*
 * Runnable base that calls a subclass's execute() while holding the SignInManager's lock. Any
 * RuntimeException is forwarded to the hub's handler as message 2 instead of escaping run().
 */
package client.connection;

import android.os.Handler;

public abstract class LockedTask implements Runnable {
    public final SignInManager manager;

    public LockedTask(SignInManager signInManager) {
        this.manager = signInManager;
    }

    public abstract void execute();

    @Override
    public final void run() {
        SignInManager signInManager = this.manager;
        signInManager.lock.lock();
        try {
            // Thread.interrupted also clears the flag; an interrupted thread skips execute but
            // still releases the lock.
            if (!Thread.interrupted()) {
                execute();
            }
        } catch (RuntimeException e) {
            Handler handler = signInManager.hub.handler;
            handler.sendMessage(handler.obtainMessage(2, e));
        } finally {
            signInManager.lock.unlock();
        }
    }
}
