/*
 * Saves a list of station-exit entities through the repository's stationExitDao.insert and
 * completes with Unit, since callers get no result from the write. invoke makes a fresh instance
 * via create, carrying the same list and repository, and runs it at once.
 */
package app.repository;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.LocalityMapStationExitsRepository$insertAll$2", f = "LocalityMapStationExitsRepository.kt", l = {}, m = "invokeSuspend")
public final class LocalityMapStationExitsInsertAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // This holds the list passed in by reference, so any change made to it before the block runs
    // is what insert receives.
    public final List<LocalityMapStationExitsEntities> entities;

    public final LocalityMapStationExitsRepository repository;

    public LocalityMapStationExitsInsertAllContinuation(LocalityMapStationExitsRepository repository, List<LocalityMapStationExitsEntities> list, Continuation<? super LocalityMapStationExitsInsertAllContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.entities = list;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LocalityMapStationExitsInsertAllContinuation(this.repository, this.entities, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocalityMapStationExitsInsertAllContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Any exception from insert propagates out of invokeSuspend uncaught, so Unit is returned
        // only after the insert call has returned normally.
        this.repository.stationExitDao.insert(this.entities);
        return Unit.INSTANCE;
    }
}
