/*
 * Keeps UserSignUpViewModel.userSignUpSuccess resumable: locals and progress stay in these fields
 * across a suspension, and invokeSuspend saves the delivered value before calling the method again
 * with this frame.
 */
package app.auth;

import activity.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel;

/**
 * Continuation of {@see UserSignUpViewModel#userSignUpSuccess}
 */
@DebugMetadata(f = "UserSignUpViewModel.kt" ,l = {282, 284} ,m = "userSignUpSuccess", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel")
public final class UserSignUpSuccessContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final UserSignUpViewModel model;

    public UserSignUpViewModel viewModel;
    public BaseActivity stateFlow;

    public UserSignUpSuccessContinuation(final UserSignUpViewModel model, final Continuation<? super UserSignUpSuccessContinuation> continuation){
        super((Continuation) continuation);
        // The view model that receives every re-entry of the method.
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting only the sign bit marks the call below as continuing this frame rather than a
        // fresh start.
        state |= Integer.MIN_VALUE;
        return UserSignUpViewModel.userSignUpSuccess(this.model, null, null, this);
    }
}
