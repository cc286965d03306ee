/*
 * Listens on the sign-in connection for a SignInManager. Once connected, it starts sign-in with a
 * weakly held callback. On failure, under the manager's lock, it either drops sign-in and
 * continues or reports the failure.
 */
package client.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import client.common.ConnectionResult;
import client.internal.MapUtils;
import client.signin.SignInClient;

public final class ConnectionListener implements GoogleApiClient.a_2, GoogleApiClient.b_2 {
    public final SignInManager manager;

    public ConnectionListener(SignInManager signInManager) {
        this.manager = signInManager;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        MapUtils.checkNotNull(this.manager.clientScopes);
        SignInClient signInClient = this.manager.signInClient;
        MapUtils.checkNotNull(signInClient);
        signInClient.signIn(new WeakSignInCallbacks(this.manager));
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        SignInManager signInManager = this.manager;
        signInManager.lock.lock();
        try {
            boolean z = false;
            // Sign-in is skipped only when it is optional and the failure offers no resolution;
            // for example, optional sign-in with a resolvable failure is still reported.
            if (signInManager.signInOptional && !connectionResult.hasResolution()) {
                z = true;
            }
            if (z) {
                signInManager = this.manager;
                signInManager.resetSignIn();
                signInManager.proceed();
            } else {
                this.manager.reportFailure(connectionResult);
            }
        } finally {
            // Unlocking in finally releases the lock even when resetSignIn, proceed or
            // reportFailure throws.
            this.manager.lock.unlock();
        }
    }
}
