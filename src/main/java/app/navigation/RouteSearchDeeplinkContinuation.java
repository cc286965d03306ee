/*
 * Starts route-search setup from a deeplink model. invoke copies this lambda with a fresh
 * continuation and runs invokeSuspend. invokeSuspend launches SetupByRouteSearchModelCoroutine in
 * the view model's own scope and returns at once. The setup therefore outlives the caller's scope
 * and is cancelled only with the view model's scope.
 */
package app.navigation;

import kotlin.ResultKt;

import app.search.SetupByRouteSearchModelCoroutine;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.model.Deeplink;
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel;

@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.graph.RouteSearchNavGraphKt$routeSearchNavGraph$1$2$1", f = "RouteSearchNavGraph.kt", l = {}, m = "invokeSuspend")
public final class RouteSearchDeeplinkContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Deeplink.RouteSearchModel deeplinkModel;
    public final RouteSearchViewModel viewModel;

    public RouteSearchDeeplinkContinuation(Continuation completion, Deeplink.RouteSearchModel deeplinkModel, RouteSearchViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.deeplinkModel = deeplinkModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        RouteSearchViewModel vm = this.viewModel;
        // Each invocation gets a new instance holding the same model and view model, so one run's
        // continuation state never carries into another.
        return (Continuation<Unit>) (Continuation) new RouteSearchDeeplinkContinuation(completion, this.deeplinkModel, vm);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RouteSearchDeeplinkContinuation) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any work starts.
        ResultKt.throwOnFailure(result);
        RouteSearchViewModel vm = this.viewModel;
        // getClass acts as a null check on the view model, so a null view model throws before
        // anything is launched.
        vm.getClass();
        CoroutineScope scope = ViewModelKt.getViewModelScope(vm);
        // launch does not wait, so Unit is returned while setup may still be running.
        // EmptyCoroutineContext adds nothing to the scope's own context.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (s, c) -> new SetupByRouteSearchModelCoroutine(this.deeplinkModel, vm).run(c));
        return Unit.INSTANCE;
    }
}
