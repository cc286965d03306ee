/*
 * Loads the category suggestions for the search screen and publishes them to
 * viewModel.categorySuggestions. It starts from the RemoteConfig.foodCategories array, then tries
 * to replace it with the GrowthBook feature "search-result-suggestion", read as a JSON array of
 * strings. create builds a fresh instance bound to the same view model, and invoke runs it at
 * once. invokeSuspend never suspends and always finishes with Unit.INSTANCE when no earlier
 * failure result was passed in.
 */
package app.search;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.featureflags.RemoteConfig;
import com.sdk.growthbook.kotlinx.serialization.GBValueKt;
import com.sdk.growthbook.model.GBValue;
import app.featureflags.UnitFallbackProvider;
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel$initCategorySuggestList$1", f = "IntelligentSearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class InitCategorySuggestListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    // The view model whose categorySuggestions receives the result. create hands it to each new
    // instance.
    public final IntelligentSearchViewModel viewModel;

    public InitCategorySuggestListCoroutine(IntelligentSearchViewModel intelligentSearchViewModel, kotlin.coroutines.Continuation<? super InitCategorySuggestListCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = intelligentSearchViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new InitCategorySuggestListCoroutine(viewModel, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitCategorySuggestListCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // These are the defaults. They stay in place when the feature has no value, when
            // parsing throws, or when Gson yields null.
            String[] foody = RemoteConfig.foodCategories;
            try {
                // The feature value is serialized with GBValueKt.gbSerialize, and its toString
                // text is handed to Gson as JSON. When the feature has no value, the fallback
                // object's toString is parsed instead.
                GBValue featureGbValue = RemoteConfig.getGrowthBook().feature("search-result-suggestion").getGbValue();
                Object value = featureGbValue == null ? null : GBValueKt.gbSerialize(featureGbValue);
                if (value == null) {
                    value = UnitFallbackProvider.INSTANCE;
                }
                String[] parsed = GsonInstrumentation.fromJson(new com.google.gson.Gson(), value.toString(), String[].class);
                // A null parse result, for example from a JSON null literal, keeps the defaults
                // rather than publishing null.
                if (parsed != null) {
                    foody = parsed;
                }
            } catch (Exception unused) {
            }
            // The outer catch swallows failures from setValue, so this step never propagates an
            // exception. Only throwOnFailure above, which sits outside the try, can fail the
            // coroutine.
            viewModel.categorySuggestions.setValue(foody);
        } catch (Exception unused2) {
        }
        return kotlin.Unit.INSTANCE;
    }
}
