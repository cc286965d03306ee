/*
 * Returns the repository's prepositions list to a coroutine caller. invoke casts its two
 * arguments, builds a fresh instance with create bound to the same repository, and runs
 * invokeSuspend with Unit, which first rethrows a failed Result.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.IntelligentSearchTermRepository$getPrepositionSearchTerm$2", f = "IntelligentSearchTermRepository.kt", l = {}, m = "invokeSuspend")
public final class PrepositionSearchTermContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntelligentSearchTermRepository repository;

    public PrepositionSearchTermContinuation(IntelligentSearchTermRepository repository, Continuation<? super PrepositionSearchTermContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PrepositionSearchTermContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PrepositionSearchTermContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The list is handed back itself, not a copy or a sorted view, so changes a caller makes
        // show up in the repository's prepositions and in any permutations
        // FullPermutationTermContinuation builds from them afterwards.
        return this.repository.prepositions;
    }
}
