/*
 * Applies each value a login flow emits to the view model's loginResponseState. Loading sets the
 * second flag, Failure records the message and shows the error dialog, and Success first points
 * navigationRoute at "root_graph", then drops the data. Each update reads the state, copies it and
 * compare-and-sets it, repeating if another writer changed it in between.
 */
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
        final FlowResult authenticationState = (FlowResult) value;
        final MutableStateFlow loginResponseState = viewModel.loginResponseState;
        Object currentState;
        ResourceState newState;
        // Retry until the new state replaces the one it was derived from
        do {
            currentState = loginResponseState.getValue();
            // In every branch the copy keeps hasError and the confirmation-dialog flag; only data,
            // the second flag, the message and the error-dialog flag can change.
            final ResourceState viewState = (ResourceState) currentState;
            if (authenticationState instanceof FlowResult.Loading) {
                newState = viewState.copy(viewState.getData(), true, viewState.getHasError(), viewState.getErrorMessage(), viewState.isShowConfirmationDialog(), viewState.isShowErrorDialog());
            }
            else if (authenticationState instanceof FlowResult.Failure) {
                // Data stays, the flow's message replaces the old one, and the sixth argument
                // turns the error dialog on.
                newState = viewState.copy(viewState.getData(), false, viewState.getHasError(), authenticationState.getMessage(), viewState.isShowConfirmationDialog(), true);
            }
            else if (authenticationState instanceof FlowResult.Success) {
                MutableStateFlow navigationRoute;
                Object currentRoute;
                // A separate retry loop with a fixed target, so running it again on an outer retry
                // leaves the route unchanged.
                do {
                    navigationRoute = viewModel.navigationRoute;
                    currentRoute = navigationRoute.getValue();
                } while (!navigationRoute.compareAndSet(currentRoute, "root_graph"));
                // Data becomes null and the error dialog is switched off.
                newState = viewState.copy(null, false, viewState.getHasError(), authenticationState.getMessage(), viewState.isShowConfirmationDialog(), false);
            }
            else {
                // Any other FlowResult subtype makes emit fail instead of being ignored.
                throw new NoWhenBranchMatchedException();
            }
        } while (!loginResponseState.compareAndSet(currentState, newState));
        return Unit.INSTANCE;
    }
}
