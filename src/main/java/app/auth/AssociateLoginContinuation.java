/*
 * Holds the suspended state of AssociateUserLoginViewModel.associateLogin: its locals and progress
 * stay in these fields while it waits, and invokeSuspend stores the awaited outcome, then calls
 * the method again with this frame so it resumes.
 */
package app.auth;

import activity.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel;
import smrt.media.wink.models.UserLoginInfo;

/**
 * Continuation of {@see AssociateUserLoginViewModel#associateLogin}
 */
@DebugMetadata(f = "AssociateUserLoginViewModel.kt" ,l = {115, 115} ,m = "associateLogin", c = "smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel")
public final class AssociateLoginContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public final AssociateUserLoginViewModel model;

    public AssociateUserLoginViewModel viewModel;
    public UserLoginInfo loginInfo;
    public BaseActivity stateFlow;

    public AssociateLoginContinuation(final AssociateUserLoginViewModel model, final Continuation<? super AssociateLoginContinuation> continuation){
        // The caller's continuation becomes this frame's completion, and its coroutine context is
        // reused.
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit without touching the lower bits, marking the call below as a
        // resumption of this frame.
        state |= Integer.MIN_VALUE;
        return AssociateUserLoginViewModel.associateLogin(this.model, null, null, this);
    }
}
