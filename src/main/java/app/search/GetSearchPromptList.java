/*
 * Coroutine body that fetches the search prompt list from the remote config, replaces each of its
 * four English lists with a randomly reordered copy, and publishes that same object to the home
 * view model's searchPromptTrigger flow. The whole body runs in one pass with no suspension point.
 * Any exception leaves the flow at its previous value.
 */
package app.search;


import app.featureflags.RemoteConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.model.SearchPromptList;
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel;

/**
 * Loads the search prompt suggestions from the remote config.
 * Copies the EN lists (direction, food, play and shop) and publishes the result.
 * Failures are ignored.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel$getSearchPromptList$1", f = "HomeVitalViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetSearchPromptList extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holder of searchPromptTrigger; create carries it into each new instance.
    public final HomeVitalViewModel viewModel;

    public GetSearchPromptList(HomeVitalViewModel homeVitalViewModel, Continuation<? super GetSearchPromptList> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = homeVitalViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetSearchPromptList(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetSearchPromptList) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            MutableStateFlow searchPromptTrigger = this.viewModel.searchPromptTrigger;
            SearchPromptList searchPromptList = RemoteConfig.getSearchPromptList();
            SearchPromptList.En en = searchPromptList.getEn();
            // shuffled returns a new list in random order, and the setter stores it back. The
            // object returned by the remote config is therefore itself changed before it is
            // published.
            en.setDirection(kotlin.collections.CollectionsKt.shuffled(en.getDirection()));
            en.setFood(kotlin.collections.CollectionsKt.shuffled(en.getFood()));
            en.setPlay(kotlin.collections.CollectionsKt.shuffled(en.getPlay()));
            en.setShop(kotlin.collections.CollectionsKt.shuffled(en.getShop()));
            // Reached only after all four lists are reordered; an exception in any earlier step
            // jumps to the catch and skips this write.
            searchPromptTrigger.setValue(searchPromptList);
        } catch (Exception e) {
            // The exception is turned into a string that is then dropped, so a failure publishes
            // nothing.
            e.toString();
        }
        return Unit.INSTANCE;
    }
}
