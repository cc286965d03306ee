/*
 * Coroutine body that reads the remote "ad_frequency" feature, serializes its value, takes its
 * string form and parses that text with Gson into an AdsFrequency, then publishes the result to
 * the view model's adsFrequency state flow. create hands the captured view model to a fresh
 * instance, and invoke chains create with invokeSuspend. A null parse result or any exception
 * yields the same built-in default. Each run that gets past throwOnFailure writes exactly one
 * value to the flow.
 */
package app.search;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.featureflags.RemoteConfig;
import com.sdk.growthbook.kotlinx.serialization.GBValueKt;
import com.sdk.growthbook.model.GBValue;
import app.featureflags.UnitFallbackProvider;
import app.ui3.UiHelpersKt;
import kotlin.Unit;
import config.AdsFrequency;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Reads the ad frequency from the GrowthBook feature "ad_frequency", falling back to a
 * default when it is missing or cannot be read.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel$fetchAdsFrequencyFromGrowthBook$1", f = "AdsBannerViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchAdsFrequency extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose adsFrequency flow receives the result; create passes it unchanged to every
    // new instance.
    public final AdsBannerViewModel viewModel;

    public FetchAdsFrequency(AdsBannerViewModel adsBannerViewModel, Continuation<? super FetchAdsFrequency> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = adsBannerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchAdsFrequency(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FetchAdsFrequency) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdsFrequency adsFrequency;
        // Rethrows if the coroutine was resumed with a failure, before any config is read.
        kotlin.ResultKt.throwOnFailure(result);
        MutableStateFlow adsFrequencyState = this.viewModel.adsFrequency;
        try {
            GBValue featureGbValue = RemoteConfig.getGrowthBook().feature("ad_frequency").getGbValue();
            // A missing GrowthBook value skips serialization and stays null, and the next step
            // replaces it with the fallback.
            Object value = featureGbValue == null ? null : GBValueKt.gbSerialize(featureGbValue);
            Object featureValue = value == null ? UnitFallbackProvider.INSTANCE : value;
            Gson gson = new Gson();
            // Gson parses this string, so it must be JSON matching AdsFrequency; any other text
            // makes Gson throw, and the catch supplies the default.
            String json = featureValue.toString();
            adsFrequency = GsonInstrumentation.fromJson(gson, json, AdsFrequency.class);
            // Gson returns null for empty input or a JSON null literal, and this check stops null
            // from reaching the flow.
            if (adsFrequency == null) {
                adsFrequency = new AdsFrequency(new AdsFrequency.IntervalByAdsType(360L, -1L), new AdsFrequency.IntervalByAdsType(-1L, 0L));
            }
        } catch (Exception e) {
            // The error is passed to buildErrorDetails with a context message, and execution then
            // continues with the default below.
            UiHelpersKt.buildErrorDetails(e, "Exception when fetching ad_frequency from GrowthBook");
            adsFrequency = new AdsFrequency(new AdsFrequency.IntervalByAdsType(360L, -1L), new AdsFrequency.IntervalByAdsType(-1L, 0L));
        }
        // The only write comes after the try, so collectors see either the parsed value or the
        // default.
        adsFrequencyState.setValue(adsFrequency);
        return Unit.INSTANCE;
    }
}
