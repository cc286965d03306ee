package app.navigation;

import com.google.android.gms.internal.measurement.ResultChecks;

import app.search.SetupByRouteSearchModelCoroutine;
import app.ui.ComposeUtils;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.model.Deeplink;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.graph.RouteSearchNavGraphKt$routeSearchNavGraph$1$2$1", f = "RouteSearchNavGraph.kt", l = {}, m = "invokeSuspend")
public final class RouteSearchDeeplinkContinuation extends SuspendLambda implements Function2 {
    public final Deeplink.RouteSearchModel deeplinkModel;
    public final RouteSearchViewModel viewModel;

    public RouteSearchDeeplinkContinuation(Continuation completion, Deeplink.RouteSearchModel deeplinkModel, RouteSearchViewModel viewModel) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, completion);
        this.viewModel = viewModel;
        this.deeplinkModel = deeplinkModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        RouteSearchViewModel vm = this.viewModel;
        return (Continuation<Unit>) (Continuation) new RouteSearchDeeplinkContinuation(completion, this.deeplinkModel, vm);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates the instance and runs its body at once with Unit as the result.
        return ((RouteSearchDeeplinkContinuation) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any work is done.
        ResultChecks.throwOnFailure(result);
        RouteSearchViewModel vm = this.viewModel;
        // Throws NullPointerException here if the view model is null.
        vm.getClass();
        CoroutineScope scope = ComposeUtils.getViewModelScope(vm);
        // The launched work runs in the view model's scope and is not awaited. This body returns
        // as soon as it is started.
        CoroutineBuilders.launch(scope, null, 0, new SetupByRouteSearchModelCoroutine(null, this.deeplinkModel, vm), 3);
        return Unit.INSTANCE;
    }
}
