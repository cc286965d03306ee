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
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel;

/**
 * Loads the search prompt suggestions from the remote config.
 * Copies the EN lists (direction, food, play and shop) and publishes the result.
 * Failures are ignored.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel$getSearchPromptList$1", f = "HomeVitalViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetSearchPromptList extends SuspendLambda implements BiAction {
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
        a7_2.z(result);
        try {
            // The trigger is read inside the try, so nothing is published if any step fails.
            MutableStateFlow searchPromptTrigger = this.viewModel.searchPromptTrigger;
            SearchPromptList searchPromptList = RemoteConfig.getSearchPromptList();
            // The lists are replaced on the En object returned by getEn, and that same
            // searchPromptList object is published.
            SearchPromptList.En en = searchPromptList.getEn();
            en.setDirection(k4_2.F(en.getDirection()));
            en.setFood(k4_2.F(en.getFood()));
            en.setPlay(k4_2.F(en.getPlay()));
            en.setShop(k4_2.F(en.getShop()));
            // Publishing happens only after all four lists have been replaced.
            searchPromptTrigger.setValue(searchPromptList);
        } catch (Exception e) {
            // The exception text is built and then dropped. The trigger keeps its previous value.
            e.toString();
        }
        return Unit.INSTANCE;
    }
}
