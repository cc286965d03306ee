/*
 * Builds every pairing of preposition and station terms, with and without a leading cuisine term,
 * into the repository's shared results list, and returns those terms ordered by descending weight.
 * It runs as a coroutine block: invoke makes a fresh instance through create, bound to the same
 * repository, and runs invokeSuspend at once with Unit.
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
import smrt.media.wink.jetpack.data.remote.model.SearchTermModel;

@DebugMetadata(c = "smrt.media.wink.jetpack.domain.repository.IntelligentSearchTermRepository$getFullPermutationTerm$2", f = "IntelligentSearchTermRepository.kt", l = {}, m = "invokeSuspend")
public final class FullPermutationTermContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntelligentSearchTermRepository repository;

    public FullPermutationTermContinuation(IntelligentSearchTermRepository repository, Continuation<? super FullPermutationTermContinuation> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FullPermutationTermContinuation(this.repository, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FullPermutationTermContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The permutations are built only once and kept in results for later calls.
        if (!this.repository.results.isEmpty()) {
            // sortedWith returns a new list, so results itself stays in insertion order and
            // callers get their own ordered list.
            return CollectionsKt.sortedWith(this.repository.results, new WeightDescendingComparator());
        }
        // Each preposition-station pair adds 1 + C entries, where C is the number of cuisine
        // terms; 2 prepositions, 3 stations and 4 cuisine terms give 2 × 3 × 5 = 30. If
        // prepositions or stations is empty, nothing is added, results stays empty and the next
        // call loops again.
        for (SearchTermModel preposition : this.repository.prepositions) {
            for (SearchTermModel station : this.repository.stations) {
                String stationName = preposition.getText() + " " + station.getText();
                this.repository.results.add(new SearchTermModel(stationName, preposition.getWeight() + station.getWeight()));
                for (SearchTermModel st : this.repository.cuisineTerms) {
                    // A term's weight is the sum of its parts: cuisine "sushi" at 1, preposition
                    // "near" at 2 and station "Central" at 3 give "sushi near Central" at 6,
                    // ranked above "near Central" at 5.
                    String fullName = st.getText() + " " + preposition.getText() + " " + station.getText();
                    this.repository.results.add(new SearchTermModel(fullName, st.getWeight() + preposition.getWeight() + station.getWeight()));
                }
            }
        }
        return CollectionsKt.sortedWith(this.repository.results, new WeightDescendingComparator());
    }
}
