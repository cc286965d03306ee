/*
 * Coroutine body that stores the station categories from the remote config on the station view
 * model. It then launches StationCategoriesContinuation in the view model's scope. Because the
 * assignment comes first, the follow-up coroutine starts after stationCategoriesConfig is set.
 * Exceptions from either step are caught and dropped.
 */
package app.search;


import app.featureflags.RemoteConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel;

/**
 * Loads the station categories from the remote config, then launches the follow-up
 * step on the view model scope. Failures are ignored.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel$getStationCategoriesFeature$1", f = "StationViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetStationCategoriesFeature extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose field and scope are used; create passes it to each new instance.
    public final StationViewModel viewModel;

    public GetStationCategoriesFeature(StationViewModel stationViewModel, Continuation<? super GetStationCategoriesFeature> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = stationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetStationCategoriesFeature(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetStationCategoriesFeature) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        StationViewModel stationViewModel = this.viewModel;
        try {
            // Runs before the launch below, so if this throws, the follow-up is never started.
            stationViewModel.stationCategoriesConfig = RemoteConfig.getStationCategories();
            // The launch uses an empty context and the default start, so the follow-up runs as a
            // separate job under the view model scope and is cancelled with it. This body returns
            // without waiting for it.
            BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(stationViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StationCategoriesContinuation(stationViewModel, null));
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
