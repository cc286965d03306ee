/*
 * When invoked, hands only the result's display text to onResult; the type, lines and codes are
 * not passed.
 */
package app.search.ui

import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel

class SearchResultTextCallback(
    private val onResult: (String) -> Unit,
    private val model: SearchTermResultModel,
) : Function0<Unit> {
    override fun invoke() {
        onResult(model.resultText)
    }
}
