package app.navigation

import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

/**
 * Station picked on the search-by-MRT page reached from the intelligent search: the station name
 * becomes the intelligent search text, then the page closes back to the search.
 */
class IntelligentSearchTextHandler(
    private val searchViewModel: IntelligentSearchViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(text: String) {
        searchViewModel.onSearchTextChange(text)
        navController.popBackStack()
    }
}
