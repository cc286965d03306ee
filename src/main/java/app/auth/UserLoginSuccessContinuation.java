/*
 * Keeps UserLoginViewModel.userLoginSuccess resumable: its locals and progress sit in these fields
 * while suspended, and invokeSuspend stores the delivered outcome, then calls the method again
 * with this frame.
 */
package app.auth;

import activity.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel;

/**
 * Continuation of {@see UserLoginViewModel#userLoginSuccess}
 */
@DebugMetadata(f = "UserLoginViewModel.kt" ,l = {219, 221} ,m = "userLoginSuccess", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel")
public final class UserLoginSuccessContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final UserLoginViewModel model;

    public UserLoginViewModel viewModel;
    public BaseActivity stateFlow;

    public UserLoginSuccessContinuation(final UserLoginViewModel model, final Continuation<? super UserLoginSuccessContinuation> continuation){
        super((Continuation) continuation);
        // This view model is the receiver each time the method is re-entered.
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is set and the lower bits of state kept, flagging the call below as a
        // resumption.
        state |= Integer.MIN_VALUE;
        return UserLoginViewModel.userLoginSuccess(this.model, null, null, this);
    }
}
