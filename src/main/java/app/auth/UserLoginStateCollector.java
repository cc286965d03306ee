package app.auth;

import app.api.FlowResult;
import app.api.ResourceState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import smrt.media.wink.jetpack.presentation.viewmodel.authentication.UserLoginViewModel;

/**
 * A {@link FlowCollector} that folds each emitted {@link FlowResult} into the login {@link ResourceState}.
 */
public final class UserLoginStateCollector implements FlowCollector {

    public final UserLoginViewModel viewModel;

    public UserLoginStateCollector(final UserLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // A null value matches no branch below and ends in NoWhenBranchMatchedException.
        final FlowResult authenticationState = (FlowResult) value;
        final MutableStateFlow loginResponseState = viewModel.loginResponseState;
        Object currentState;
        ResourceState newState;
        // Retry until the new state replaces the one it was derived from
        do {
            currentState = loginResponseState.getValue();
            final ResourceState viewState = (ResourceState) currentState;
            // Every branch builds newState from the snapshot read on this pass, so a retry
            // recomputes it from the newer value.
            if (authenticationState instanceof FlowResult.Loading) {
                newState = ResourceState.copy$default(viewState, null, true, null, false, 61);
            }
            else if (authenticationState instanceof FlowResult.Failure) {
                newState = ResourceState.copy$default(viewState, null, false, authenticationState.message, true, 21);
            }
            else if (authenticationState instanceof FlowResult.Success) {
                MutableStateFlow navigationRoute;
                Object currentRoute;
                do {
                    // The route switches to "root_graph" before the login state is published, and
                    // an outer retry sets it again to the same value.
                    navigationRoute = viewModel.navigationRoute;
                    currentRoute = navigationRoute.getValue();
                } while (!navigationRoute.compareAndSet(currentRoute, "root_graph"));
                newState = ResourceState.copy$default(viewState, null, false, authenticationState.message, false, 20);
            }
            else {
                // Any other FlowResult subtype throws here before either flow is changed.
                throw new NoWhenBranchMatchedException();
            }
        } while (!loginResponseState.compareAndSet(currentState, newState));
        // The continuation is never used, so this collector completes without suspending.
        return Unit.INSTANCE;
    }
}
