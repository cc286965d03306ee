/*
 * Sets the route origin to the given DirectionSearchModel and, if asked, saves it as a recent
 * search. It then notifies the view model through onPointsChanged with the given text. It mirrors
 * UpdateEndPointTextCoroutine but writes viewModel.startPoint. create copies the view model, flag,
 * model and text into a new instance for each run.
 */
package app.search;


import smrt.media.wink.jetpack.data.database.RoutesSearchDataType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$updateStartPointText$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateStartPointTextCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RouteSearchViewModel viewModel;
    // When true, the model is also saved with type RECENT. The save happens only after startPoint
    // has been updated.
    public final boolean recent;
    public final DirectionSearchModel model;
    public final String text;

    public UpdateStartPointTextCoroutine(RouteSearchViewModel viewModel, boolean z, DirectionSearchModel ds, String str, kotlin.coroutines.Continuation<? super UpdateStartPointTextCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.recent = z;
        this.model = ds;
        this.text = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new UpdateStartPointTextCoroutine(viewModel, recent, model, text, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateStartPointTextCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.MutableStateFlow startPoint = viewModel.startPoint;
        Object current;
        // Replaces whatever startPoint holds with model. The loop exits once compareAndSet
        // succeeds, so a concurrent write only causes another attempt.
        do {
            current = startPoint.getValue();
        } while (!startPoint.compareAndSet(current, model));
        if (recent) {
            RouteSearchViewModel.saveRouteSearch(viewModel, model, RoutesSearchDataType.RECENT);
        }
        // Called last so that listeners observe the new startPoint. The text is passed through
        // unchanged; SwapPointTextCoroutine fills the same parameter with
        // "route_search_direction_screen".
        viewModel.onPointsChanged(text);
        return kotlin.Unit.INSTANCE;
    }
}
