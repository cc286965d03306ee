package app.repository

/**
 * Removes the recent search whose text is [suggestion].
 */
class CardClickListener(
    private val repository: IntelligentRecentSearchRepository,
    private val suggestion: String,
) {
    suspend operator fun invoke() = repository.dao.deleteBySearchText(suggestion)
}
