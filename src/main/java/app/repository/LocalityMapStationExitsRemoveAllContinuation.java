/*
 * Clears every station-exit record through the repository's stationExitDao.deleteAll and completes
 * with Unit. The block takes no input beyond the repository; invoke builds a fresh instance
 * through create and runs invokeSuspend with Unit.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.LocalityMapStationExitsRepository$removeAll$2", f = "LocalityMapStationExitsRepository.kt", l = {}, m = "invokeSuspend")
public final class LocalityMapStationExitsRemoveAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalityMapStationExitsRepository repository;

    public LocalityMapStationExitsRemoveAllContinuation(LocalityMapStationExitsRepository repository, Continuation<? super LocalityMapStationExitsRemoveAllContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LocalityMapStationExitsRemoveAllContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocalityMapStationExitsRemoveAllContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // This throws first if the incoming value is a failed Result, so nothing is deleted in
        // that case.
        ResultKt.throwOnFailure(object);
        // An exception from deleteAll propagates uncaught, so Unit is returned only once the
        // delete call has returned.
        this.repository.stationExitDao.deleteAll();
        return Unit.INSTANCE;
    }
}
