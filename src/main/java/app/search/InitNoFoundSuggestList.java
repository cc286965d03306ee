package app.search;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2;

import app.featureflags.RemoteConfig;
import basics.Unit;
import continuations.Continuation;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;
import flows.MutableStateFlow;
import functions.BiAction;
import smrt.media.wink.jetpack.presentation.model.SearchPromptList;
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel;

/**
 * Copies the remote search prompt lists (direction, food, play, shop) into the
 * prompts shown when a search finds nothing. Failures are ignored.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel$initNoFoundSuggestList$1", f = "IntelligentSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InitNoFoundSuggestList extends SuspendLambda implements BiAction {
    public final IntelligentSearchViewModel viewModel;

    // The super call with 2 marks a two-argument lambda taking scope and completion.
    public InitNoFoundSuggestList(IntelligentSearchViewModel intelligentSearchViewModel, Continuation<? super InitNoFoundSuggestList> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = intelligentSearchViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create call builds a fresh instance around the same view model.
        return (Continuation<Unit>) (Continuation) new InitNoFoundSuggestList(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is not used; the body always starts with Unit.
        return ((InitNoFoundSuggestList) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7_2.z(result);
        // Any exception, including one from the remote config, leaves the previous prompt list in
        // place.
        try {
            MutableStateFlow mutableStateFlow = this.viewModel.searchPromptList;
            SearchPromptList.En en = RemoteConfig.getSearchPromptList().getEn();
            // A new SearchPromptList holding only an En part is published. The remote object's own
            // lists are only read, not modified.
            mutableStateFlow.setValue(new SearchPromptList(new SearchPromptList.En(k4_2.F(en.getDirection()),
                    k4_2.F(en.getFood()), k4_2.F(en.getPlay()), k4_2.F(en.getShop()))));
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
