package app.auth;

import app.api.FlowResult;
import app.api.ResourceState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserSignUpViewModel;

/**
 * A {@link FlowCollector} that folds each emitted {@link FlowResult} into the sign-up {@link ResourceState}.
 */
public final class UserSignUpStateCollector implements FlowCollector {

    public final UserSignUpViewModel viewModel;

    public UserSignUpStateCollector(final UserSignUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // A null value matches no branch below and ends in NoWhenBranchMatchedException.
        final FlowResult authenticationState = (FlowResult) value;
        final MutableStateFlow signUpResponseState = viewModel.signUpResponseState;
        Object currentState;
        ResourceState newState;
        // Retry until the new state replaces the one it was derived from
        do {
            currentState = signUpResponseState.getValue();
            final ResourceState viewState = (ResourceState) currentState;
            // Each branch builds newState from this pass's snapshot, so a retry recomputes it from
            // the newer value.
            if(authenticationState instanceof FlowResult.Loading) {
                newState = ResourceState.copy$default(viewState, null, true, null, false, 61);
            }else if (authenticationState instanceof FlowResult.Failure) {
                newState = ResourceState.copy$default(viewState, null, false, authenticationState.message, true, 21);
            }else if (authenticationState instanceof FlowResult.Success) {
                MutableStateFlow navigationRoute;
                Object currentRoute;
                do {
                    // The route becomes "root_graph" before the sign-up state is published, and an
                    // outer retry repeats the same write.
                    navigationRoute = viewModel.navigationRoute;
                    currentRoute = navigationRoute.getValue();
                } while (!navigationRoute.compareAndSet(currentRoute, "root_graph"));
                newState = ResourceState.copy$default(viewState, null, false, authenticationState.message, false, 20);
            }else {
                // Any other FlowResult subtype throws here before either flow is touched.
                throw new NoWhenBranchMatchedException();
            }
        } while (!signUpResponseState.compareAndSet(currentState, newState));
        // The continuation is never used, so emit finishes without suspending.
        return Unit.INSTANCE;
    }

}
