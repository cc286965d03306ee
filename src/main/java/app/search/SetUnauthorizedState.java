/*
 * Coroutine body that replaces the user session view model's unauthorized state with a new
 * UnauthorizedState built from a captured name and two flags. The constructor captures the values,
 * and create copies them into a fresh instance. invokeSuspend then writes them through a
 * compare-and-set retry loop, so concurrent writers cause a retry rather than a lost update.
 */
package app.search;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel;

/**
 * Sets user state for unauthorized access
 * Updates user session with provided details
 * The second flag of the state is always cleared
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel$setUnauthorizedState$1", f = "UserSessionViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetUnauthorizedState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSessionViewModel viewModel;
    // Values captured at launch; they stay fixed for this instance and create copies them as they
    // are.
    public final String userName;
    public final boolean isLoggedIn;
    public final boolean isVerified;

    public SetUnauthorizedState(UserSessionViewModel userSessionViewModel, String str, boolean loggedIn, boolean verified, Continuation<? super SetUnauthorizedState> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = userSessionViewModel;
        this.userName = str;
        this.isLoggedIn = loggedIn;
        this.isVerified = verified;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetUnauthorizedState(this.viewModel, this.userName, this.isLoggedIn, this.isVerified, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetUnauthorizedState) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutableStateFlow userState = this.viewModel.mutableUnauthorizedState;
        do {
        } while (!userState.compareAndSet(userState.getValue(), new UserSessionViewModel.UnauthorizedState(false, this.userName, this.isLoggedIn, this.isVerified)));
        return Unit.INSTANCE;
    }
}
