package app.search;

import com.google.android.gms.internal.measurement.a7_2;

import smrt.media.wink.jetpack.data.database.RoutesSearchDataType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

/**
 * Sets the origin, saves it as a recent search when asked, then notifies with the given text.
 */
@coroutine.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$updateStartPointText$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateStartPointTextCoroutine extends coroutine.SuspendLambda implements functions.BiAction {

    public final RouteSearchViewModel viewModel;
    public final boolean recent;
    public final DirectionSearchModel model;
    public final String text;

    // z is kept as recent, ds as model and str as text.
    public UpdateStartPointTextCoroutine(RouteSearchViewModel viewModel, boolean z, DirectionSearchModel ds, String str, continuation.Continuation<? super UpdateStartPointTextCoroutine> continuation) {
        super(2, (continuation.Continuation) continuation);
        this.viewModel = viewModel;
        this.recent = z;
        this.model = ds;
        this.text = str;
    }

    @Override
    public final continuation.Continuation<core.Unit> create(Object obj, continuation.Continuation<?> continuation) {
        return (continuation.Continuation<core.Unit>) (continuation.Continuation) new UpdateStartPointTextCoroutine(viewModel, recent, model, text, (continuation.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateStartPointTextCoroutine) (Object) create((scope.CoroutineScope) obj, (continuation.Continuation) obj2)).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a7_2.z(obj);
        flow.MutableStateFlow startPoint = viewModel.startPoint;
        Object current;
        // The compare-and-set is retried until it wins, so model always replaces the current value
        // even if another writer changed it in between.
        do {
            current = startPoint.getValue();
        } while (!startPoint.compareAndSet(current, model));
        // Persisting follows the state update and happens only when recent is true. Otherwise
        // nothing is saved.
        if (recent) {
            RouteSearchViewModel.saveRouteSearch(viewModel, model, RoutesSearchDataType.RECENT);
        }
        // Called last so the notification sees the new origin.
        viewModel.onPointsChanged(text);
        return core.Unit.INSTANCE;
    }
}
