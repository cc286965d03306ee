/*
 * Keeps the suspended state of a MixpanelRepository call: a JSONObject, a String, a label and the
 * last result, tied to the repository it belongs to.
 */
package app.repository;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.MixpanelRepository", f = "MixpanelRepository.kt", l = {64}, m = "append")
public final class MixpanelAppendContinuation extends ContinuationImpl {
    public JSONObject L$0;
    public String L$1;
    public int label;
    public Object result;
    public final MixpanelRepository this$0;

    public MixpanelAppendContinuation(MixpanelRepository mixpanelRepository, Continuation<? super MixpanelAppendContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = mixpanelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // On resume, the value is stored and the top bit of label is set, keeping its lower bits.
        // addNearestMrtProperty is then re-entered with 0 and null as arguments and this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addNearestMrtProperty(0, null, this);
    }
}
