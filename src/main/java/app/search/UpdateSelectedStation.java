/*
 * Coroutine body that reacts to a station code. A repeat of the current selection is ignored.
 * Otherwise it stores the code, builds a query from the view model's base and near place text,
 * writes that query to searchState, runs search with it and refreshes suggestions. The state and
 * the search receive the same string, so the shown query and the searched text match.
 */
package app.search;


import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel;

import kotlin.text.StringsKt;

/**
 * Handles a station selection.
 * Builds the search query with context (base + near + station),
 * stores it in the search state and runs the search with it.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel$updateSelectedStation$1", f = "IntelligentSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateSelectedStation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Station code captured at launch; it ends every query built below.
    public final String stationCode;
    public final IntelligentSearchViewModel viewModel;

    // The parameter order is code, continuation, then view model, and create keeps that order.
    public UpdateSelectedStation(String str, Continuation<? super UpdateSelectedStation> continuation, IntelligentSearchViewModel intelligentSearchViewModel) {
        super(2, (Continuation) continuation);
        this.stationCode = str;
        this.viewModel = intelligentSearchViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateSelectedStation(this.stationCode, (Continuation) continuation, this.viewModel);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateSelectedStation) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String query;
        kotlin.ResultKt.throwOnFailure(result);
        // Exits when the code equals the current selection, so picking the same station again
        // starts no search.
        if (this.stationCode.equals(this.viewModel.selectedStation.getValue())) {
            return Unit.INSTANCE;
        }
        this.viewModel.selectedStation.setValue(this.stationCode);
        // A blank nearPlace falls back to the word near, which is used only when basePlace is set.
        String near = StringsKt.isBlank((CharSequence) this.viewModel.nearPlace.getValue()) ? "near" : (String) this.viewModel.nearPlace.getValue();
        // With base Orchard, blank near and code NS22 the query is Orchard near NS22. With blank
        // base and near Beside it is Beside NS22. With both blank it is just NS22. Only the first
        // form is trimmed.
        if (!StringsKt.isBlank((CharSequence) this.viewModel.basePlace.getValue())) {
            query = StringsKt.trim((CharSequence) ((String) this.viewModel.basePlace.getValue() + ' ' + near + ' ' + this.stationCode)).toString();
        } else if (StringsKt.isBlank((CharSequence) this.viewModel.nearPlace.getValue())) {
            query = this.stationCode;
        } else {
            query = (String) this.viewModel.nearPlace.getValue() + ' ' + this.stationCode;
        }
        MutableStateFlow searchState = this.viewModel.searchState;
        do {
        } while (!searchState.compareAndSet(searchState.getValue(), query));
        // Search gets an empty second argument and two empty lists, so only the query text varies
        // between calls.
        this.viewModel.search(query, "", EmptyList.INSTANCE, EmptyList.INSTANCE);
        // Called after searchState already holds the new query.
        IntelligentSearchViewModel.refreshSuggestions(this.viewModel);
        return Unit.INSTANCE;
    }
}
