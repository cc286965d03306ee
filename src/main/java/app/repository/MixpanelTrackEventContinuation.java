/*
 * Keeps the suspended state of a MixpanelRepository call: the repository, a String, a JSONObject,
 * a label and the last result, linked to the owning repository.
 */
package app.repository;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.MixpanelRepository", f = "MixpanelRepository.kt", l = {56, 57}, m = "trackEvent")
public final class MixpanelTrackEventContinuation extends ContinuationImpl {
    public MixpanelRepository L$0;
    public String L$1;
    public JSONObject L$2;
    public int label;
    public Object result;
    public final MixpanelRepository this$0;

    public MixpanelTrackEventContinuation(MixpanelRepository mixpanelRepository, Continuation<? super MixpanelTrackEventContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = mixpanelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resuming stores the value and sets the top bit of label without clearing its lower bits.
        // trackEventWithProperty is then called again with null, null and 0, passing this object
        // as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.trackEventWithProperty(null, null, 0, this);
    }
}
