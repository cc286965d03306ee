/*
 * Acts as the content lambda of a lazy row. It adds one item per step button, with no keys and a
 * null content type from StepIndexLookup, and StepRowItemContent draws each item.
 */
package app.route.search

import androidx.compose.foundation.lazy.LazyListScope

class StepsLazyRowContent(
    private val items: List<MrtSelectionButtonModel>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val collection = items
        val size = collection.size
        val itemContent = StepIndexLookup(collection)
        val itemListener = StepRowItemContent(collection)

        scope.items(size, null, itemContent) { index -> itemListener(index) }
    }
}
