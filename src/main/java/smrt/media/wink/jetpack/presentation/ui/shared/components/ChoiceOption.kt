package smrt.media.wink.jetpack.presentation.ui.shared.components

/** An option of a ChoiceDialog. */
interface ChoiceOption
