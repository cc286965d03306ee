/*
 * Starts a fetch for each category of type "campaign" that has a URL, parsing the response with a
 * HomeCampaignParser bound to the view model and keyed by the category's English title.
 * CampaignListLoader wraps this as a suspend lambda for the view model's coroutine launch.
 */
package app.search

import app.network.fetch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

fun QrScannerViewModel.loadCampaignList() {
  for (category in categoriesState.value.categories) {
    when (category.categoryType) {
      "campaign" -> {
        // A campaign category with a null URL is skipped without any fetch.
        category.categoryUrl?.let { url ->
          fetch(
            url = url,
            parser = HomeCampaignParser(
              viewModel = this,
              searchQuery = category.categoryTitle.en
            ),
            handler = ignoreExceptionHandler
          )
        }
      }
    }
  }
}

/** The launch block QrScannerViewModel starts with; runs [loadCampaignList]. */
class CampaignListLoader(private val viewModel: QrScannerViewModel, completion: Continuation<*>?) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = viewModel.loadCampaignList()
}
