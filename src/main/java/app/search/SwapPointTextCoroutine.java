/*
 * Swaps the origin and destination of a route search and reports the swap to an analytics
 * callback. invokeSuspend first snapshots both points from startPointState and endPointState. It
 * then writes each snapshot into the opposite flow, viewModel.startPoint or viewModel.endPoint,
 * and calls onPointsChanged with the direction-screen tag. Last, it builds a JSONObject holding
 * the names before and after the swap and passes it with EventType.CLICK to the callback. Any
 * throwable is rethrown unchanged through sneakyThrow.
 */
package app.search;


import org.json.JSONObject;

import app.analytics.EventType;
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel$swapPointText$1", f = "RouteSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwapPointTextCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RouteSearchViewModel viewModel;
    // Receives the event type and payload. It is invoked once per run, after both points have been
    // written.
    public final kotlin.jvm.functions.Function2<EventType, JSONObject, kotlin.Unit> callback;

    public SwapPointTextCoroutine(kotlin.coroutines.Continuation continuation, kotlin.jvm.functions.Function2 biAction, RouteSearchViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.callback = biAction;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new SwapPointTextCoroutine(continuation, callback, viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SwapPointTextCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            // Both snapshots are taken before either write. Without that, the second write would
            // use the freshly written start value instead of the original one.
            DirectionSearchModel value = (DirectionSearchModel) viewModel.startPointState.getValue();
            DirectionSearchModel value2 = (DirectionSearchModel) viewModel.endPointState.getValue();
            // Swap origin and destination.
            kotlinx.coroutines.flow.MutableStateFlow startPoint;
            Object currentStart;
            // This is a compareAndSet retry loop: if another writer changes the flow between the
            // read and the set, the loop tries again. The value it replaces is discarded.
            do {
                startPoint = viewModel.startPoint;
                currentStart = startPoint.getValue();
            } while (!startPoint.compareAndSet(currentStart, value2));
            kotlinx.coroutines.flow.MutableStateFlow endPoint;
            Object currentEnd;
            do {
                endPoint = viewModel.endPoint;
                currentEnd = endPoint.getValue();
            } while (!endPoint.compareAndSet(currentEnd, value));
            viewModel.onPointsChanged("route_search_direction_screen");
            EventType eventType = EventType.CLICK;
            String name = "";
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("what", "route_search_switch_button");
            // A null point or a null main text is recorded as an empty string, so each of the four
            // keys always appears in the payload.
            if (value != null) {
                name = value.getMainText();
                if (name == null) {
                    name = "";
                }
            }
            jSONObject.put("before_origin", name);
            if (value2 == null) {
                name = "";
            } else {
                name = value2.getMainText();
                if (name == null) {
                    name = "";
                }
            }
            jSONObject.put("before_destination", name);
            String str = "after_destination";
            String str2 = "after_origin";
            // After the swap the origin is the old destination and the other way round, so these
            // keys reuse value2 and value. For example, origin A and destination B give
            // before_origin A, before_destination B, after_origin B and after_destination A.
            if (value2 == null) {
                name = "";
            } else {
                name = value2.getMainText();
                if (name == null) {
                    name = "";
                }
            }
            jSONObject.put(str2, name);
            if (value == null) {
                name = "";
            } else {
                name = value.getMainText();
                if (name == null) {
                    name = "";
                }
            }
            jSONObject.put(str, name);
            this.callback.invoke(eventType, jSONObject);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any throwable, including a checked JSONException from put, reaches the coroutine
            // machinery unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write "throw sneakyThrow(t)", so the compiler sees that
        // control ends there, even though this line always throws first.
        throw (T) thrown;
    }
}
