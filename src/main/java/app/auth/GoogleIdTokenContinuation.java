/*
 * Stores the paused state of LoginLandingViewModel.getGoogleIdToken; context, viewModel and action
 * keep its locals across a suspension, and invokeSuspend records the delivered result before
 * calling the method back with this frame.
 */
package app.auth;

import android.content.Context;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel;

import xr.p_2;

/**
 * Continuation of {@see LoginLandingViewModel#getGoogleIdToken}
 */
@DebugMetadata(f = "LoginLandingViewModel.kt" ,l = 204 ,m = "getGoogleIdToken", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.LoginLandingViewModel")
public final class GoogleIdTokenContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final LoginLandingViewModel model;

    public Context context;
    public LoginLandingViewModel viewModel;
    public p_2 action;

    public GoogleIdTokenContinuation(final LoginLandingViewModel model, final Continuation<? super GoogleIdTokenContinuation> continuation){
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is set, so the call below is flagged as resuming this frame rather
        // than starting anew.
        state |= Integer.MIN_VALUE;
        return LoginLandingViewModel.getGoogleIdToken(this.model, null, null, this);
    }
}
