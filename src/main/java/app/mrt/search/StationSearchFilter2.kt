/*
 * Runs on each change of the search text. It stores the text, then writes into resultRef the
 * stations whose names contain it, ignoring case, ordered by StationSortComparator.
 */
package app.mrt.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel

internal class StationSearchFilter2(
    private val resultRef: Ref.ObjectRef<List<StationInfoModel>>,
    private val inputText: MutableState<String>,
    private val stations: State<List<StationInfoModel>>,
) : (String) -> Unit {
    override fun invoke(str: String) {
        inputText.value = str
        // An empty query clears the results instead of matching every station.
        resultRef.element = if (str.isEmpty()) {
            emptyList()
        } else {
            val filtered = mutableListOf<StationInfoModel>()
            stations.value.forEach {
                // inputText.value equals str here because it was set just above. For example,
                // "bay" matches "Marina Bay".
                if (it.name.contains(inputText.value, true)) {
                    filtered.add(it)
                }
            }
            filtered.sortedWith(StationSortComparator())
        }
    }
}
