/*
 * Loads every intelligent search term on the IO dispatcher, then stores only their text in
 * prepositionsState.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

suspend fun IntelligentSearchViewModel.loadPrepositionList() {
  prepositionsState.value = withContext(Dispatchers.IO) {
    intelligentSearchTermRepository.all()
  }.map { it.text }
}
