/*
 * Applies each value a sign-up flow emits to signUpResponseState of the view model. Loading sets
 * the second flag, Failure stores the message and shows the error dialog, and Success first sets
 * navigationRoute to "root_graph", then clears the data. Each update is a read, copy and
 * compare-and-set, retried when another writer got in first.
 */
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
        final FlowResult authenticationState = (FlowResult) value;
        final MutableStateFlow signUpResponseState = viewModel.signUpResponseState;
        Object currentState;
        ResourceState newState;
        // Retry until the new state replaces the one it was derived from
        do {
            currentState = signUpResponseState.getValue();
            // Every branch keeps hasError and the confirmation-dialog flag as they were; data, the
            // second flag, the message and the error-dialog flag are the only values that can
            // change.
            final ResourceState viewState = (ResourceState) currentState;
            if(authenticationState instanceof FlowResult.Loading) {
                newState = viewState.copy(viewState.getData(), true, viewState.getHasError(), viewState.getErrorMessage(), viewState.isShowConfirmationDialog(), viewState.isShowErrorDialog());
            }else if (authenticationState instanceof FlowResult.Failure) {
                // Data is kept, the flow's message replaces the stored one, and the error dialog
                // is requested.
                newState = viewState.copy(viewState.getData(), false, viewState.getHasError(), authenticationState.getMessage(), viewState.isShowConfirmationDialog(), true);
            }else if (authenticationState instanceof FlowResult.Success) {
                MutableStateFlow navigationRoute;
                Object currentRoute;
                // Own retry loop; because the target never varies, repeating it on an outer retry
                // is harmless.
                do {
                    navigationRoute = viewModel.navigationRoute;
                    currentRoute = navigationRoute.getValue();
                } while (!navigationRoute.compareAndSet(currentRoute, "root_graph"));
                // Data is cleared to null and the error dialog turned off.
                newState = viewState.copy(null, false, viewState.getHasError(), authenticationState.getMessage(), viewState.isShowConfirmationDialog(), false);
            }else {
                // An unknown FlowResult subtype makes emit fail rather than be skipped.
                throw new NoWhenBranchMatchedException();
            }
        } while (!signUpResponseState.compareAndSet(currentState, newState));
        return Unit.INSTANCE;
    }

}
