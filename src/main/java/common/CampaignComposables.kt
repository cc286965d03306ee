package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.ui.general.WinkImage
import theme.DefaultTextColor

/**
 * The campaign screens' forms of the general image and title composables (app.ui.general): the
 * image takes its size from [modifier].
 */
@Composable
fun CloudinaryImage(modifier: Modifier = Modifier, image: Any?, contentScale: ContentScale = ContentScale.Crop) {
    // An image is a URL or a drawable id; a null or empty one shows the placeholder drawable, as
    // WinkImage does for its default model.
    if (image == null || image == "") WinkImage(modifier = modifier, contentScale = contentScale)
    else WinkImage(modifier = modifier, model = image, contentScale = contentScale)
}

@Composable
fun SizedCloudinaryImage(width: Dp, height: Dp, modifier: Modifier = Modifier, image: String?) {
    app.ui.general.CloudinaryImage(modifier = modifier, imageUrl = image, width = width, height = height)
}

@Composable
fun TitleText(modifier: Modifier = Modifier, text: String, color: Color = DefaultTextColor) {
    app.ui.general.TitleText(modifier = modifier, title = text, color = color)
}
