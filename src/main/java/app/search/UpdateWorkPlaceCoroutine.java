/*
 * Stores a DirectionSearchModel as the work place and persists it. invokeSuspend first installs
 * the model into viewModel.workPlace with a compareAndSet loop, then saves it through
 * RouteSearchViewModel.saveRouteSearch with type WORK. It never suspends. create rebuilds the
 * instance with the same view model and place before each run.
 */
package app.search;


import smrt.media.wink.jetpack.data.database.RoutesSearchDataType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$updateWorkPlace$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateWorkPlaceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RouteSearchViewModel viewModel;
    // The place written to workPlace and saved. The same value is used for both steps, so the
    // state and the saved record agree.
    public final DirectionSearchModel place;

    public UpdateWorkPlaceCoroutine(RouteSearchViewModel viewModel, DirectionSearchModel directionSearchModel, kotlin.coroutines.Continuation<? super UpdateWorkPlaceCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.place = directionSearchModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new UpdateWorkPlaceCoroutine(viewModel, place, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateWorkPlaceCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.MutableStateFlow workPlace = viewModel.workPlace;
        Object current;
        // The loop retries until compareAndSet succeeds, so a concurrent writer cannot make this
        // update be lost. The previous work place is discarded.
        do {
            current = workPlace.getValue();
        } while (!workPlace.compareAndSet(current, place));
        // The save runs after the flow update, so observers see the new work place even if the
        // save step throws.
        RouteSearchViewModel.saveRouteSearch(viewModel, place, RoutesSearchDataType.WORK);
        return kotlin.Unit.INSTANCE;
    }
}
