/*
 * Carries LoginLandingViewModel.googleSsoLogin across its suspensions: context and viewModel
 * retain its locals, and each resumption stores the outcome in result and re-enters the method
 * with this frame.
 */
package app.auth;

import android.content.Context;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel;

/**
 * Continuation of {@see LoginLandingViewModel#googleSsoLogin}
 */
@DebugMetadata(f = "LoginLandingViewModel.kt" ,l = {271, 272} ,m = "googleSsoLogin", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel")
public final class GoogleSsoLoginContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final LoginLandingViewModel model;

    public Context context;
    public LoginLandingViewModel viewModel;

    public GoogleSsoLoginContinuation(final LoginLandingViewModel model, final Continuation<? super GoogleSsoLoginContinuation> continuation){
        super((Continuation) continuation);
        // The view model is fixed for the frame's lifetime and is the receiver of every re-entry.
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit flags a resumption; the lower bits of state are left as they were.
        state |= Integer.MIN_VALUE;
        return LoginLandingViewModel.googleSsoLogin(this.model, null, null, this);
    }
}
