/*
 * Coroutine body that reads the English search prompt lists from the remote config and publishes a
 * newly built SearchPromptList to the intelligent search view model's searchPromptList flow. The
 * new object holds a shuffled copy of each of the four lists. The remote object is only read, and
 * a new En and a new SearchPromptList wrap the copies. Exceptions are swallowed and leave the flow
 * unchanged.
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
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel;

/**
 * Copies the remote search prompt lists (direction, food, play, shop) into the
 * prompts shown when a search finds nothing. Failures are ignored.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel$initNoFoundSuggestList$1", f = "IntelligentSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InitNoFoundSuggestList extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model holding the searchPromptList flow; create copies it into each new instance.
    public final IntelligentSearchViewModel viewModel;

    public InitNoFoundSuggestList(IntelligentSearchViewModel intelligentSearchViewModel, Continuation<? super InitNoFoundSuggestList> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = intelligentSearchViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitNoFoundSuggestList(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InitNoFoundSuggestList) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            MutableStateFlow mutableStateFlow = this.viewModel.searchPromptList;
            // Only the English section is read, and the published object is built from it alone.
            SearchPromptList.En en = RemoteConfig.getSearchPromptList().getEn();
            // Each shuffled call returns a new randomly ordered list, so the remote lists keep
            // their order and repeated runs can publish different orders.
            mutableStateFlow.setValue(new SearchPromptList(new SearchPromptList.En(kotlin.collections.CollectionsKt.shuffled(en.getDirection()),
                    kotlin.collections.CollectionsKt.shuffled(en.getFood()), kotlin.collections.CollectionsKt.shuffled(en.getPlay()), kotlin.collections.CollectionsKt.shuffled(en.getShop()))));
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
