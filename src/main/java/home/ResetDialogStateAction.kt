/*
 * Wraps the banner model's dialog reset as a plain callback.
 */
package home

import smrt.media.wink.jetpack.presentation.viewmodel.AdsBannerViewModel

internal class ResetDialogStateAction(
	private val model: AdsBannerViewModel
) : () -> Unit by ({
	model.resetDialogState()
})
