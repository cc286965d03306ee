/*
 * Reads every stored recent search and rebuilds each row as a result model.
 */
package app.repository

import com.google.gson.Gson
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class GetAllSuspend(
    private val repository: IntelligentRecentSearchRepository
) {

    suspend operator fun invoke(): List<SearchTermResultModel> {
        // Lines and codes are stored as JSON string arrays, so each is parsed back into a list in
        // the same order.
        return repository.dao.getAll().map { entity ->
            SearchTermResultModel(
                resultText = entity.searchText,
                type = entity.type,
                lines = Gson().fromJson(
                    entity.lines, Array<String>::class.java
                ).asList(),
                codes = Gson().fromJson(
                    entity.codes, Array<String>::class.java
                ).asList()
            )
        }
    }
}
