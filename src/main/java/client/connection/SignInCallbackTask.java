/*
 * Applies a sign-in response to the SignInManager, but only while checkState(0) holds. When both
 * the outer and the inner result succeed, it stores the account accessor and flags and continues
 * connecting. An inner failure is logged and reported. An outer failure either drops optional
 * sign-in and continues, or is reported.
 */
package client.connection;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import client.common.ConnectionResult;
import client.internal.AccountAccessor;
import client.internal.AccountAccessorStub;
import client.internal.MapUtils;
import client.internal.SignInResponse;
import client.signin.callbacks.SignInResponseHolder;

public final class SignInCallbackTask extends SignInTaskBase {
    public final SignInManager owner;
    public final SignInResponseHolder signInResult;

    public SignInCallbackTask(SignInManager manager, SignInManager signInManager,
                              SignInResponseHolder signInResult) {
        super(manager);
        this.owner = signInManager;
        this.signInResult = signInResult;
    }

    @Override
    public final void execute() {
        AccountAccessor accountAccessorStub;
        // In any other state the response is ignored, so a late or repeated callback changes
        // nothing.
        if (this.owner.checkState(0)) {
            ConnectionResult result = this.signInResult.connectionResult;
            SignInManager signInManager;
            if (result.isSuccess()) {
                SignInResponse signInResponse = this.signInResult.response;
                MapUtils.checkNotNull(signInResponse);
                // The outer result only covers the call itself; the response carries its own
                // result, which is checked next.
                result = signInResponse.connectionResult;
                if (result.isSuccess()) {
                    signInManager = this.owner;
                    signInManager.signedIn = true;
                    IBinder iBinder = signInResponse.accountAccessorBinder;
                    if (iBinder == null) {
                        accountAccessorStub = null;
                    } else {
                        int descriptorCode = AccountAccessor.Stub.descriptorCode;
                        // Standard Binder lookup: a same-process binder returns its local
                        // AccountAccessor; otherwise an AccountAccessorStub wraps the binder.
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (queryLocalInterface instanceof AccountAccessor) {
                            accountAccessorStub = (AccountAccessor) queryLocalInterface;
                        } else {
                            accountAccessorStub = new AccountAccessorStub(iBinder);
                        }
                    }
                    MapUtils.checkNotNull(accountAccessorStub);
                    signInManager.accountAccessor = accountAccessorStub;
                    // These flags are copied only on the full-success path; the other paths leave
                    // them unchanged.
                    this.owner.saveDefaultAccount = signInResponse.saveDefaultAccount;
                    this.owner.fromCrossClientAuth = signInResponse.fromCrossClientAuth;
                    this.owner.proceed();
                    return;
                }
                String valueOf = String.valueOf(result);
                Exception exception = new Exception();
                // Log.wtf records this as a should-not-happen case, with a fresh Exception
                // supplying the stack trace, before the failure is reported.
                Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: " + valueOf, exception);
                this.owner.reportFailure(result);
                return;
            } else if (this.owner.signInOptional && !result.hasResolution()) {
                // Same rule as ConnectionListener.onConnectionFailed: optional sign-in with no
                // resolution is dropped and connecting continues.
                signInManager = this.owner;
                signInManager.resetSignIn();
                signInManager.proceed();
                return;
            } else {
                this.owner.reportFailure(result);
                return;
            }
        }
    }
}
