/*
 * Reads every stored station-exit record through the repository's stationExitDao and returns the
 * DAO's result unchanged. It runs as a two-argument coroutine block: invoke casts its arguments,
 * builds a fresh instance bound to the same repository via create, and runs invokeSuspend with
 * Unit.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.LocalityMapStationExitsRepository$getAll$2", f = "LocalityMapStationExitsRepository.kt", l = {}, m = "invokeSuspend")
public final class LocalityMapStationExitsGetAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalityMapStationExitsRepository repository;

    public LocalityMapStationExitsGetAllContinuation(LocalityMapStationExitsRepository repository, Continuation<? super LocalityMapStationExitsGetAllContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LocalityMapStationExitsGetAllContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocalityMapStationExitsGetAllContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // This rethrows if the value passed in is a failed Result, so that failure surfaces before
        // the DAO is touched.
        ResultKt.throwOnFailure(object);
        return this.repository.stationExitDao.getAll();
    }
}
