/*
 * Looks up the station-exit records for one station name by passing it to the repository's
 * stationExitDao.getByStation and returns that result as is. invoke builds a new instance through
 * create and runs its body straight away with Unit.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.LocalityMapStationExitsRepository$getByStation$2", f = "LocalityMapStationExitsRepository.kt", l = {}, m = "invokeSuspend")
public final class LocalityMapStationExitsGetByStationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String stationName;

    public final LocalityMapStationExitsRepository repository;

    public LocalityMapStationExitsGetByStationContinuation(LocalityMapStationExitsRepository repository, String stationName, Continuation<? super LocalityMapStationExitsGetByStationContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
        this.stationName = stationName;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        // The copy carries the same station name and repository, so the query it makes matches the
        // one this block was built for.
        return (Continuation<Unit>) (Continuation) new LocalityMapStationExitsGetByStationContinuation(this.repository, this.stationName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocalityMapStationExitsGetByStationContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The name goes to the DAO with no trimming or null check here, so the matching rules are
        // those of getByStation.
        return this.repository.stationExitDao.getByStation(this.stationName);
    }
}
