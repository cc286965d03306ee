package app.search

import app.network.fetch

import smrt.media.wink.jetpack.presentation.viewmodel.QrScannerViewModel

fun QrScannerViewModel.loadCampaignList() {
  for (category in categoriesState.value.categories) {
    // Only "campaign" categories start a fetch; all other types are skipped.
    when (category.categoryType) {
      "campaign" -> {
        // Categories without a URL are skipped; fetch errors go to IgnoreExceptionHandler.
        category.categoryUrl?.let { url ->
          fetch(
            url = url,
            parser = HomeCampaignParser(
              listener = this,
              title = category.categoryTitle.en
            ),
            handler = IgnoreExceptionHandler
          )
        }
      }
    }
  }
}
