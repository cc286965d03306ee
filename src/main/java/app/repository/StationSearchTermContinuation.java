/*
 * Returns the repository's station search terms ordered from highest to lowest weight for a
 * coroutine caller. invoke creates a fresh instance via create, bound to the same repository, and
 * runs invokeSuspend with Unit at once.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.IntelligentSearchTermRepository$getStationSearchTerm$2", f = "IntelligentSearchTermRepository.kt", l = {}, m = "invokeSuspend")
public final class StationSearchTermContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntelligentSearchTermRepository repository;

    public StationSearchTermContinuation(IntelligentSearchTermRepository repository, Continuation<? super StationSearchTermContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StationSearchTermContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((StationSearchTermContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // sortedWith makes a new list on each call and leaves stations in its stored order. Terms
        // weighing 7, 2 and 9 come back as 9, 7, 2, and equal weights keep their stored order
        // because the sort is stable.
        return CollectionsKt.sortedWith(this.repository.stations, new StationWeightComparator());
    }
}
