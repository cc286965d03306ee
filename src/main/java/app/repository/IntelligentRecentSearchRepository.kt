package app.repository

import app.dao.IntelligentRecentSearchDao
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

/**
 * Recent intelligent searches, kept in the Room table through [dao]; see GetAllSuspend and InsertItemSuspend.
 */
class IntelligentRecentSearchRepository(val dao: IntelligentRecentSearchDao) {
    suspend fun getAll() = GetAllSuspend(this)()

    suspend fun insert(item: SearchTermResultModel) = InsertItemSuspend(this, item)()

    fun deleteRecentSearch(searchText: String) = dao.deleteBySearchText(searchText)

    fun intelligentRecentSearchRemoveAll() = dao.deleteAll()
}
