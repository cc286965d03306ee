/*
 * Coroutine body that resets three route search flows on the view model. It nulls the origin and
 * destination selections and stores a new GoogleDirectionsRouteState. Each reset is a
 * compare-and-set loop that re-reads the current value until the swap succeeds, so a write from
 * another thread between the read and the set only causes a retry. The three flows are updated one
 * after another, not as one atomic step.
 */
package app.search;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.domain.models.GoogleDirectionsRouteState;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

/**
 * Clears and refreshes route search points
 * Removes origin and destination selections
 * Resets route state for a fresh start
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$refreshPoints$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class RefreshPoints extends SuspendLambda implements Function2<Object, Object, Object> {
    // Owner of the three flows that are reset; create passes it into each new instance.
    public final RouteSearchViewModel viewModel;

    public RefreshPoints(RouteSearchViewModel routeSearchViewModel, Continuation<? super RefreshPoints> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = routeSearchViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefreshPoints(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RefreshPoints) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutableStateFlow originSearch = this.viewModel.originSearch;
        // The loop body is empty because the condition itself re-reads the value and retries until
        // compareAndSet replaces it with null.
        do {
        } while (!originSearch.compareAndSet(originSearch.getValue(), null));
        MutableStateFlow destinationSearch = this.viewModel.destinationSearch;
        do {
        } while (!destinationSearch.compareAndSet(destinationSearch.getValue(), null));
        MutableStateFlow routeState = this.viewModel.routeState;
        // A new GoogleDirectionsRouteState is built on every attempt, so the stored object is
        // always freshly constructed.
        do {
        } while (!routeState.compareAndSet(routeState.getValue(), new GoogleDirectionsRouteState()));
        return Unit.INSTANCE;
    }
}
