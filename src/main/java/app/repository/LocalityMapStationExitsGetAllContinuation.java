package app.repository;

import com.google.android.gms.internal.measurement.a7_2;

import core.Unit;
import coroutines.Continuation;
import coroutinescope.CoroutineScope;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.BiAction;

/**
 * Coroutine body that reads every station exit through the DAO and returns the DAO's result as is.
 */
@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.LocalityMapStationExitsRepository$getAll$2", f = "LocalityMapStationExitsRepository.kt", l = {}, m = "invokeSuspend")
public final class LocalityMapStationExitsGetAllContinuation extends SuspendLambda implements BiAction {
    public final LocalityMapStationExitsRepository repository;

    public LocalityMapStationExitsGetAllContinuation(LocalityMapStationExitsRepository repository, Continuation<? super LocalityMapStationExitsGetAllContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        // A new instance is created per invocation, so no state carries over between runs.
        return (Continuation<Unit>) (Continuation) new LocalityMapStationExitsGetAllContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is only cast, then dropped. The body always starts with Unit as its
        // input.
        return ((LocalityMapStationExitsGetAllContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        a7_2.z(object);
        return this.repository.stationExitDao.getAll();
    }
}
