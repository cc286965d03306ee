/*
 * When called, looks up the source's key in the shared ProviderHolder.provider, reading both at
 * call time rather than at construction.
 */
package app.codec2;

import common.ProviderHolder;
import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
    public final ProviderSource source;

    public ProviderCallable(ProviderSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        ProviderSource current = this.source;
        return ProviderHolder.provider.get(current.key);
    }
}
