/*
 * Delivers a sign-in response to a SignInManager that it holds only weakly, so a pending callback
 * does not keep the manager reachable.
 */
package client.connection;

import java.lang.ref.WeakReference;

import client.signin.callbacks.SignInCallbacksBase;
import client.signin.callbacks.SignInResponseHolder;

public final class WeakSignInCallbacks extends SignInCallbacksBase {
    public final WeakReference managerRef;

    public WeakSignInCallbacks(SignInManager signInManager) {
        this.managerRef = new WeakReference(signInManager);
    }

    @Override
    public final void onSignInResponse(SignInResponseHolder signInResponseHolder) {
        SignInManager signInManager = (SignInManager) this.managerRef.get();
        // If the manager has been collected, the response is dropped; otherwise the hub runs it as
        // a SignInCallbackTask.
        if (signInManager != null) {
            signInManager.hub.runTask(new SignInCallbackTask(signInManager, signInManager, signInResponseHolder));
        }
    }
}
