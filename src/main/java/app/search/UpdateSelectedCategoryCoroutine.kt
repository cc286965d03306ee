/*
 * Switches the intelligent search to a new category and rebuilds its keywords. run returns at once
 * if the category is already selected. Otherwise the helper reads the near location name, current
 * location and query, and builds a keyword string from them. It stores the category and the
 * keywords into their state flows, then calls updateSearch with those keywords and empty place
 * lists. onCategoryUpdated runs only after all of that, so both flows already hold the new values
 * when it is called.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

internal object UpdateSelectedCategoryCoroutine {

    internal suspend fun run(
        category: String,
        intelligentSearchViewModel: IntelligentSearchViewModel
    ) {

        suspend fun updateCategoryWithoutNotify(
            category: String,
            intelligentSearchViewModel: IntelligentSearchViewModel
        ) {
            val selectedCategory = intelligentSearchViewModel.selectedCategory
            val nearLocationName = intelligentSearchViewModel.nearLocationName
            val currentLocation = intelligentSearchViewModel.currentLocation
            val searchQuery = intelligentSearchViewModel.searchQuery


            suspend fun searchNearAreaName(
                nearLocationName: String
            ): String {
                // A blank near location name falls back to the word "near", and the result is
                // trimmed. For example, " Downtown " becomes "Downtown", and "" becomes "near".
                // The result is therefore never blank.
                val nearAreaName =
                    (nearLocationName.takeIf { e -> e.isNotBlank() } ?: "near").trim()
                return nearAreaName
            }

            suspend fun formatKeywords(
                category: String,
                nearLocationName: String,
                nearAreaName: String,
                currentLocation: String,
                searchQuery: String
            ): String {
                var formattedKeywords = category
                // With a query, the keywords are category, near area and query. For example,
                // "cafe", "near" and "latte" give "cafe near latte". trim removes only outer
                // spaces, so an empty category just drops the leading space.
                if (searchQuery.isNotBlank()) {
                    formattedKeywords = "$formattedKeywords $nearAreaName $searchQuery".trim()
                } else {
                    if (nearLocationName.isNotBlank()) {
                        // Without a query, the near area name is removed from the current location
                        // before it is appended. For example, "cafe", "Downtown" and "Downtown
                        // Mall" give q = "Mall" and keywords "cafe Downtown Mall". When both the
                        // query and the near name are blank, the keywords are the category alone.
                        val q = currentLocation
                            .replace(nearAreaName, "")
                            .trim()
                        formattedKeywords = "$formattedKeywords $nearAreaName $q".trim()
                    }
                }
                return formattedKeywords
            }

            suspend fun updateCategory(
                category: String,
                selectedCategory: MutableStateFlow<String>
            ) {
                // This compare-and-set loop re-reads value until the swap succeeds, so the write
                // lands even if another coroutine changed the flow in between. Its net effect is
                // value = category. updateKeywords uses the same pattern.
                selectedCategory.run {
                    do {
                        val previous = value
                    } while (!compareAndSet(previous, category))

                }
            }

            suspend fun updateKeywords(
                formattedKeywords: String,
                searchKeywords: MutableStateFlow<String>
            ) {
                searchKeywords.run {
                    do {
                        val previous = value
                    } while (!compareAndSet(previous, formattedKeywords))

                }
            }


            val nearAreaName = searchNearAreaName(
                nearLocationName = nearLocationName.value
            )
            val formattedKeywords = formatKeywords(
                category = category,
                nearLocationName = nearLocationName.value,
                nearAreaName = nearAreaName,
                currentLocation = currentLocation.value,
                searchQuery = searchQuery.value
            )
            updateCategory(
                category = category,
                selectedCategory = selectedCategory
            )
            updateKeywords(
                formattedKeywords = formattedKeywords,
                searchKeywords = intelligentSearchViewModel.searchKeywords
            )
            intelligentSearchViewModel.updateSearch(
                keywords = formattedKeywords,
                nearLocations = "",
                places = emptyList(),
                placesResults = emptyList()
            )
        }

        // Choosing the category that is already selected is a no-op: keywords are not rebuilt,
        // updateSearch is not called and onCategoryUpdated does not run.
        if (category == intelligentSearchViewModel.selectedCategory.value) {
            return
        }
        updateCategoryWithoutNotify(
            category = category,
            intelligentSearchViewModel = intelligentSearchViewModel
        )
        IntelligentSearchViewModel.onCategoryUpdated(intelligentSearchViewModel = intelligentSearchViewModel)
    }
}
