/*
 * Lets UserLoginViewModel.userLogin suspend and continue: the fields keep its locals and progress,
 * and invokeSuspend saves the delivered value, then calls userLogin again with this frame.
 */
package app.auth;

import activity.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel;

/**
 * Continuation of {@see UserLoginViewModel#userLogin}
 */
@DebugMetadata(f = "UserLoginViewModel.kt" ,l = {152, 153} ,m = "userLogin", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel")
public final class UserLoginContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final UserLoginViewModel model;

    public UserLoginViewModel viewModel;
    public BaseActivity stateFlow;

    public UserLoginContinuation(final UserLoginViewModel model, final Continuation<? super UserLoginContinuation> continuation){
        // The caller's continuation is kept as the completion, and its context is shared.
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Raising the sign bit marks the next call as a resumption without losing the lower bits
        // of state.
        state |= Integer.MIN_VALUE;
        return UserLoginViewModel.userLogin(this.model, null, null, this);
    }
}
