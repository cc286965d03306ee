package style

import androidx.compose.ui.graphics.toArgb
import theme.PrimaryColor

// ARGB colour of toolbars the app opens outside Compose (custom tabs).
val toolbarColor: Int = PrimaryColor.toArgb()
