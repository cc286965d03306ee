/*
 * Stores a DirectionSearchModel as the home place and persists it. invokeSuspend first installs
 * the model into viewModel.homePlace with a compareAndSet loop, then saves it through
 * RouteSearchViewModel.saveRouteSearch with type HOME. It never suspends. create rebuilds the
 * instance with the same view model and place before each run.
 */
package app.search;


import smrt.media.wink.jetpack.data.database.RoutesSearchDataType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$updateHomePlace$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateHomePlaceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RouteSearchViewModel viewModel;
    // The place written to homePlace and saved. The same value is used for both steps, so the
    // state and the saved record agree.
    public final DirectionSearchModel place;

    public UpdateHomePlaceCoroutine(RouteSearchViewModel viewModel, DirectionSearchModel directionSearchModel, kotlin.coroutines.Continuation<? super UpdateHomePlaceCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.place = directionSearchModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new UpdateHomePlaceCoroutine(viewModel, place, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateHomePlaceCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.MutableStateFlow homePlace = viewModel.homePlace;
        Object current;
        // The loop retries until compareAndSet succeeds, so a concurrent writer cannot make this
        // update be lost. The previous home place is discarded.
        do {
            current = homePlace.getValue();
        } while (!homePlace.compareAndSet(current, place));
        // The save runs after the flow update, so observers see the new home place even if the
        // save step throws.
        RouteSearchViewModel.saveRouteSearch(viewModel, place, RoutesSearchDataType.HOME);
        return kotlin.Unit.INSTANCE;
    }
}
