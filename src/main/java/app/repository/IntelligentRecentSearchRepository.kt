package app.repository

import app.dao.IntelligentRecentSearchDao

/**
 * Recent intelligent searches, kept in the Room table through [dao]; see GetAllSuspend and InsertItemSuspend.
 */
class IntelligentRecentSearchRepository(val dao: IntelligentRecentSearchDao)
