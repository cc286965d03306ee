/*
 * An e_2 client and ServiceConnection whose members do no real work. Queries return fixed answers:
 * no scopes, an empty Feature array, an empty Intent, null from s(), 0 from p(), and false from
 * e(), o() and u(). d(), m() and n() do nothing. The remaining methods, including both
 * ServiceConnection callbacks, end in throw null and so raise NullPointerException.
 */
package client.connection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

import client.common.Feature;
import client.internal.AccountAccessor;
import client.internal.ClientCallbacks;
import client.internal.MapUtils;

public final class UnsupportedClient implements com.google.android.gms.common.api.a_2.e_2, ServiceConnection {
    @Override
    public final boolean a() {
        // The current thread is fetched and discarded; the throw that follows is what the caller
        // sees.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void d(ClientRequest requestToken) {
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final Set<Scope> f() {
        return Collections.emptySet();
    }

    @Override
    public final void h(ClientCallbacks.SignInCallbacks clientConnection) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void i(String string) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean j() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String k() {
        // Passes null to MapUtils.checkNotNull before the throw null, so k() never returns
        // normally.
        MapUtils.checkNotNull(null);
        throw null;
    }

    @Override
    public final void l() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void m(AccountAccessor iAccountAccessor, Set<Scope> set) {
    }

    @Override
    public final void n(String string, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] stringArray) {
    }

    @Override
    public final boolean o() {
        // Because o() is false, ClientConnectTask sorts this client into its second list and skips
        // the per-client availability check for it.
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final int p() {
        return 0;
    }

    @Override
    public final Feature[] q() {
        return new Feature[0];
    }

    @Override
    public final String s() {
        return null;
    }

    @Override
    public final Intent t() {
        return new Intent();
    }

    @Override
    public final boolean u() {
        return false;
    }
}
