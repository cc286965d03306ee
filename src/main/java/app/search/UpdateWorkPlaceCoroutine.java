package app.search;

import com.google.android.gms.internal.measurement.a7_2;

import smrt.media.wink.jetpack.data.database.RoutesSearchDataType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

/**
 * Replaces the work place and, on every run, persists it as WORK.
 */
@coroutine.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$updateWorkPlace$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateWorkPlaceCoroutine extends coroutine.SuspendLambda implements functions.BiAction {

    public final RouteSearchViewModel viewModel;
    public final DirectionSearchModel place;

    public UpdateWorkPlaceCoroutine(RouteSearchViewModel viewModel, DirectionSearchModel directionSearchModel, continuation.Continuation<? super UpdateWorkPlaceCoroutine> continuation) {
        super(2, (continuation.Continuation) continuation);
        this.viewModel = viewModel;
        this.place = directionSearchModel;
    }

    @Override
    public final continuation.Continuation<core.Unit> create(Object obj, continuation.Continuation<?> continuation) {
        return (continuation.Continuation<core.Unit>) (continuation.Continuation) new UpdateWorkPlaceCoroutine(viewModel, place, (continuation.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateWorkPlaceCoroutine) (Object) create((scope.CoroutineScope) obj, (continuation.Continuation) obj2)).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a7_2.z(obj);
        flow.MutableStateFlow workPlace = viewModel.workPlace;
        Object current;
        // The compare-and-set is retried until it succeeds, which makes this an unconditional
        // write of place.
        do {
            current = workPlace.getValue();
        } while (!workPlace.compareAndSet(current, place));
        // Saved only after the in-memory value is set. place is not checked here, so whatever was
        // passed is stored.
        RouteSearchViewModel.saveRouteSearch(viewModel, place, RoutesSearchDataType.WORK);
        return core.Unit.INSTANCE;
    }
}
