/*
 * Stores a search result as a recent search unless an equal one exists, then hands each stored
 * entry after the fifth to CardClickListener.
 */
package app.repository

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class InsertItemSuspend(
    private val repository: IntelligentRecentSearchRepository,
    private val model: SearchTermResultModel
) {

    /**
     * A match needs the same type and the same text ignoring case, so "Bus" and "bus" of one type
     * count as one.
     */
    suspend operator fun invoke() {
        // avoid duplicate items
        repository.dao.getAll().forEach { entity ->
            if (entity.searchText.equals(model.resultText, true) && entity.type == model.type) return
        }
        // Codes and lines are saved as JSON strings, which is the form GetAllSuspend parses back
        // into lists.
        repository.dao.insert(
            IntelligentRecentSearchEntities(
                0,
                searchText = model.resultText,
                type = model.type,
                codes = Gson().toJson(model.codes),
                lines = Gson().toJson(model.lines)
            )
        )
        val lastSaved5Items = repository.dao.getAll()
        // The list is read again after the insert, so with seven rows, indices 5 and 6 are each
        // passed by their text to CardClickListener on the IO dispatcher.
        if (lastSaved5Items.size >= 6) {
            lastSaved5Items.subList(5, lastSaved5Items.lastIndex + 1).forEach { item ->
                withContext(Dispatchers.IO) {
                    CardClickListener(
                        repository = repository,
                        suggestion = item.searchText
                    )()
                }
            }
        }
    }
}
