/*
 * Frame for UserSignUpViewModel.userSignUp: the fields keep its locals and progress while it is
 * suspended, and invokeSuspend saves the awaited value, then calls userSignUp again with this
 * frame.
 */
package app.auth;

import activity.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel;

/**
 * Continuation of {@see UserSignUpViewModel#userSignUp}
 */
@DebugMetadata(f = "UserSignUpViewModel.kt" ,l = {206, 207} ,m = "userSignUp", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel")
public final class UserSignUpContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final UserSignUpViewModel model;

    public UserSignUpViewModel viewModel;
    public BaseActivity stateFlow;

    public UserSignUpContinuation(final UserSignUpViewModel model, final Continuation<? super UserSignUpContinuation> continuation){
        // The caller's continuation becomes the completion, and its coroutine context is reused
        // here.
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is raised without changing the lower bits, so the next call resumes this
        // frame.
        state |= Integer.MIN_VALUE;
        return UserSignUpViewModel.userSignUp(this.model, null, null, this);
    }
}
