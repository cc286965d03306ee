package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The plain white surface of the route search panels. */
fun Modifier.baseStyle(): Modifier = background(Color.White)

/** The white band behind the search result header. */
fun Modifier.headerDecoration(): Modifier = background(Color.White)
