/*
 * Deferred delivery of a synchronous result through the registry held as I. The request code is
 * mapped to a key through map a, and with no key the result is dropped. If the entry in e for that
 * key has a callback, the result goes through it; otherwise the key is removed from g and the
 * result is parked in f under it.
 */
package ui.foundation;

import androidx.activity.result.f_2;

import results.ResultContract;

public final class h_2 implements Runnable {
    public final ComponentActivity$a I;
    public final int G;
    public final ResultContract.SynchronousResult H;

    public h_2(ComponentActivity$a host, int requestCode, ResultContract.SynchronousResult result) {
        this.I = host;
        this.G = requestCode;
        this.H = result;
    }

    @Override
    public final void run() {
        androidx.activity.result.b_2 callback;
        f_2 registry = this.I;
        int requestCode = this.G;
        ResultContract.SynchronousResult pending = this.H;
        Object result = pending.value;
        String key = (String) registry.a.get(Integer.valueOf(requestCode));
        if (key != null) {
            f_2.a_2 entry = (f_2.a_2) registry.e.get(key);
            if (entry != null && (callback = entry.a) != null) {
                // Deliver only if the launch for this key is still outstanding
                if (registry.d.remove(key)) {
                    callback.a(result);
                    return;
                }
                // A registered callback whose key is no longer in d gets nothing, and the result
                // is not stored either.
                return;
            }
            // No callback registered yet: keep the result for later delivery
            registry.g.remove(key);
            registry.f.put(key, result);
            return;
        }
    }
}
