/*
 * Shared Compose building blocks for the app's screens: image loading, text fields, search bars,
 * cards and titled scaffolds, plus two lookup tables for transit line codes and colours. Images go
 * through CloudinaryImage, which builds a delivery URL scaled to the drawn width, into WinkImage,
 * which loads it with Coil and shows a placeholder drawable while loading, on error and for a null
 * model. InfoCard, SizedCloudinaryImage and ActionButton all use that path. Both text fields wrap
 * BasicTextField in Material 3 decoration and pass one MutableInteractionSource to the field, its
 * decoration and its container. SearchBarField keeps its text in a MutableState supplied by the
 * caller, while GeneralTextField leaves the text to the caller's value and onValueChange.
 */
package app.ui.general

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager
import components.ImageLoadingPlaceholder
import app.ui.theme.bodyRegular
import kotlin.math.roundToInt
import smrt.media.wink.R
import theme.AccentColor
import theme.DefaultTextColor
import theme.FieldIndicatorColor
import app.ui.theme.captionBold
import app.ui.theme.titleMedium

//region Compose UI helpers

@Composable
fun BackTopBar(navController: NavController, color: Color = Color.White) {
    // Pops one destination off the navigation back stack; the same colour sets both the button's
    // content colour and the icon tint.
    IconButton(
        onClick = { navController.popBackStack() },
        colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Transparent, contentColor = color)
    ) {
        Icon(
            painter = painterResource(R.drawable.baseline_arrow_back_ios_new_24),
            contentDescription = null,
            tint = color
        )
    }
}

/**
 * Body-styled text, centred by default, in the app's default text colour.
 */
@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    desc: String,
    color: Color = DefaultTextColor,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(text = desc, modifier = modifier, color = color, textAlign = textAlign, style = TextStyle.bodyRegular)
}

/**
 * Loads any model Coil accepts at its original size; with no model given it loads the placeholder
 * drawable itself.
 */
@Composable
fun WinkImage(
    modifier: Modifier = Modifier,
    model: Any? = R.drawable.image_wink_placeholder,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The memory cache key is the model's string form, so two calls with the same URL string share
    // one cached entry. One drawable serves as placeholder, error and fallback image, so a failed
    // load still draws an image rather than an empty box.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(model)
            .size(Size.ORIGINAL)
            .placeholderMemoryCacheKey(R.drawable.image_wink_placeholder.toString())
            .memoryCacheKey(model.toString())
            .placeholder(R.drawable.image_wink_placeholder)
            .error(R.drawable.image_wink_placeholder)
            .fallback(R.drawable.image_wink_placeholder)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    )
    // Only the Loading state shows the loading placeholder; every other state goes through Image,
    // and in the Error state that is the error drawable.
    if (painter.state is AsyncImagePainter.State.Loading) {
        ImageLoadingPlaceholder(modifier)
    } else {
        Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = contentScale)
    }
}

/**
 * Draws a rounded image at a fixed size; height defaults to width, so passing only width gives a
 * square.
 */
@Composable
fun CloudinaryImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    width: Dp,
    height: Dp = width
) {
    // Pixels per dp, used to request a width that matches the physical pixels drawn.
    val density = LocalDensity.current.density
    // The caller's modifier comes first, then the fixed size and the 8 dp corner clip.
    val imageModifier = modifier.then(Modifier.size(width, height).clip(RoundedCornerShape(8.dp)))
    // A null or empty URL skips URL building and shows the placeholder drawable.
    if (imageUrl.isNullOrEmpty()) {
        WinkImage(modifier = imageModifier)
    } else {
        // Keyed on imageUrl only, so a new width or density with the same URL keeps the URL built
        // earlier. Example: density 2.625 and width 150 dp give 393.75, rounded to 394 px.
        // replaceBefore returns the string unchanged when it has no "WINK/", so "a/b/WINK/c.jpg"
        // becomes "WINK/c.jpg" while "c.jpg" stays as it is.
        val url = remember(imageUrl) {
            // Delivery URL scaled to the rendered pixel width; everything before "WINK/" is dropped
            MediaManager.get().url()
                .transformation(
                    Transformation<Transformation<*>>()
                        .quality("auto")
                        .width((density * width.value).roundToInt())
                        .crop("fill")
                        .fetchFormat("auto")
                )
                .generate(imageUrl.replaceBefore("WINK/", ""))
        }
        WinkImage(modifier = imageModifier, model = url)
    }
}

/**
 * Material 3 styled text field that stores no text of its own: it shows value and reports edits
 * back. Passing your own focusRequester or interactionSource lets the caller move focus or watch
 * focus from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneralTextField(
    modifier: Modifier = Modifier,
    value: String,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    autoFocus: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    singleLine: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isError: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        disabledContainerColor = Color(0xFFEAEAEA),
        cursorColor = Color.Black,
        unfocusedIndicatorColor = FieldIndicatorColor
    ),
    contentPadding: PaddingValues = TextFieldDefaults.contentPaddingWithoutLabel(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp,
        bottom = 8.dp
    ),
    focusRequester: FocusRequester = remember { FocusRequester() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onDone: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null
) {
    val focusManager = LocalFocusManager.current
    // Remembered across recompositions, so once it is cleared this field instance never enters the
    // auto-focus block again.
    var requestFocus by remember { mutableStateOf(true) }
    // Read from the interactionSource that BasicTextField also uses, so it follows the field's
    // real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus is requested only once, the first time the field is shown unfocused
    if (autoFocus && requestFocus && !isFocused) {
        LaunchedEffect("RequestSearchBarFocus") {
            // Focus is requested first and the flag cleared after; clearing the flag drops this
            // block from composition on the next pass.
            focusRequester.requestFocus()
            requestFocus = false
        }
    }
    // On the keyboard's Done action focus is cleared first, then onDone gets value, the text the
    // caller is currently passing in. The clickable sits before focusRequester and reacts to taps
    // even when onClick is null or the field is disabled.
    BasicTextField(
        value = value,
        onValueChange = {
            if (enabled) {
                // Edits on a disabled field are dropped instead of reaching the caller.
                onValueChange?.invoke(it)
            }
        },
        modifier = modifier.then(Modifier.clickable { onClick?.invoke() }.focusRequester(focusRequester)),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            onDone?.invoke(value)
        }),
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(AccentColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                isError = isError,
                colors = colors,
                contentPadding = contentPadding,
                container = {
                    TextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = colors
                    )
                }
            )
        }
    )
}

/**
 * Fixed-width card at the given aspect ratio showing an image. When text is not blank it adds a
 * one-line caption over a dark gradient, and the whole card is one click target.
 */
@Composable
fun InfoCard(
    imageUrl: String?,
    text: String,
    width: Dp = 300.dp,
    aspectRatio: Float = 16f / 9f,
    onClick: () -> Unit = {}
) {
    // Measured pixel size of the card, set by onGloballyPositioned. It starts at zero, so the
    // first frame has a zero-height gradient, which is corrected when layout triggers a
    // recomposition. Example: a 300 dp 16:9 card at density 2 is about 338 px high, so the
    // gradient runs from y 169 to the bottom.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Darkens the lower half so the caption stays readable
    val gradient = Brush.verticalGradient(
        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)),
        startY = size.height.toFloat() / 2,
        endY = size.height.toFloat()
    )
    // The clip comes before clickable, so the touch feedback is clipped to the rounded corners.
    Box(
        modifier = Modifier
            .width(width)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .onGloballyPositioned { size = it.size },
        contentAlignment = Alignment.BottomStart
    ) {
        SizedCloudinaryImage(imageUrl = imageUrl, width = width, aspectRatio = aspectRatio)
        // Blank text, spaces only included, shows the bare image with no overlay.
        if (!text.isBlank()) {
            // matchParentSize gives the overlay the card's size without changing how the Box
            // measures itself.
            Box(modifier = Modifier.matchParentSize().background(gradient))
            CaptionText(modifier = Modifier.align(Alignment.BottomStart).padding(16.dp), text = text)
        }
    }
}

/**
 * White bold caption, one line at most, cut with an ellipsis when too long.
 */
@Composable
fun CaptionText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle.captionBold
    )
}

/**
 * The default modifier fixes the width and takes the height from aspectRatio; the same Dp width
 * also sets the pixel width asked of the image service.
 */
@Composable
fun SizedCloudinaryImage(
    imageUrl: String?,
    width: Dp,
    aspectRatio: Float,
    modifier: Modifier = Modifier.width(width).clip(RoundedCornerShape(8.dp)).aspectRatio(aspectRatio)
) {
    CloudinaryImage(modifier = modifier, imageUrl = imageUrl, width = width)
}

/**
 * Search row made of optional leading content followed by SearchBarField, aligned to the bottom
 * centre of the outer Box. inputText defaults to state remembered here, so a caller that needs to
 * read or reset the text must pass its own.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    placeHolderText: String = "Ask me anything",
    iconResId: Int = R.drawable.icon_search,
    autoFocus: Boolean = false,
    enabled: Boolean = true,
    showTrailingIcon: Boolean = false,
    inputText: MutableState<String> = remember { mutableStateOf("") },
    leadingContent: @Composable (() -> Unit)? = null,
    onDone: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            leadingContent?.invoke()
            SearchBarField(
                enabled = enabled,
                autoFocus = autoFocus,
                showTrailingIcon = showTrailingIcon,
                inputText = inputText,
                placeHolderText = placeHolderText,
                iconResId = iconResId,
                onDone = onDone,
                onClick = onClick,
                onValueChange = onValueChange
            )
        }
    }
}

/**
 * Search field that writes each edit into the shared inputText state before calling onValueChange,
 * so the state already holds the new text when the callback runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBarField(
    enabled: Boolean,
    autoFocus: Boolean,
    showTrailingIcon: Boolean,
    inputText: MutableState<String>,
    placeHolderText: String,
    iconResId: Int,
    onDone: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)?
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    var requestFocus by remember { mutableStateOf(true) }
    // Unlike GeneralTextField, a disabled search field keeps a white container.
    val colors = TextFieldDefaults.colors(
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        disabledContainerColor = Color.White,
        cursorColor = Color.Black,
        unfocusedIndicatorColor = FieldIndicatorColor
    )
    // One interaction source feeds BasicTextField, the decoration and the container, so all three
    // agree on focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus is requested only once, the first time the field is shown unfocused
    if (autoFocus && requestFocus && !isFocused) {
        LaunchedEffect("RequestSearchBarFocus") {
            // Here the flag is cleared before focus is requested.
            requestFocus = false
            focusRequester.requestFocus()
        }
    }
    // onDone reads inputText.value when Done is pressed, after focus has been cleared.
    BasicTextField(
        value = inputText.value,
        onValueChange = {
            inputText.value = it
            onValueChange?.invoke(it)
        },
        modifier = Modifier.fillMaxWidth().clickable { onClick?.invoke() }.focusRequester(focusRequester),
        enabled = enabled,
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            onDone?.invoke(inputText.value)
        }),
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = inputText.value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { Text(text = placeHolderText) },
                leadingIcon = { Icon(painter = painterResource(iconResId), contentDescription = null) },
                trailingIcon = {
                    if (showTrailingIcon && inputText.value.isNotEmpty()) {
                        // Shown only when showTrailingIcon is set and the text is not empty.
                        // Tapping it empties the state, reports an empty string and asks for focus
                        // again so typing can go on.
                        IconButton(onClick = {
                            inputText.value = ""
                            onValueChange?.invoke("")
                            focusRequester.requestFocus()
                        }) {
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                        }
                    }
                },
                colors = colors,
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                container = {
                    TextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors
                    )
                }
            )
        }
    )
}

/**
 * Tappable column 150 dp wide with a square image on top and optional content below; the empty
 * default imageUrl shows the placeholder drawable.
 */
@Composable
fun ActionButton(
    imageUrl: String = "",
    onClick: (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null
) {
    Column(modifier = Modifier.width(150.dp).clickable { onClick?.invoke() }) {
        CloudinaryImage(imageUrl = imageUrl, width = 150.dp)
        content?.invoke()
    }
}

/**
 * Puts 10 dp between children and adds 56 dp of bottom padding after the caller's modifier.
 */
@Composable
fun PaddedColumn(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier.padding(bottom = 56.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        content()
    }
}

/**
 * Medium title style, in the default text colour unless another colour is given.
 */
@Composable
fun TitleText(modifier: Modifier = Modifier, title: String, color: Color = DefaultTextColor) {
    Text(text = title, modifier = modifier, color = color, style = TextStyle.titleMedium)
}

/**
 * Scaffold with a white top app bar whose title is titleName; modifier styles the top bar, not the
 * Scaffold. The default navigationIcon reads the navController parameter and shows an
 * accent-coloured back button only when one is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldWithTitle(
    titleName: String,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    navigationIcon: @Composable () -> Unit = {
        if (navController != null) {
            BackTopBar(navController = navController, color = AccentColor)
        }
    },
    actions: @Composable RowScope.() -> Unit = {},
    showBottomLine: Boolean = true,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // The pinned behaviour keeps the bar in place; the nestedScroll connection on the Scaffold
    // passes it the content's scroll events.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val topBarModifier = if (showBottomLine) {
        // Draws a 1 dp light grey line along the bar's bottom edge, behind its content.
        modifier.drawBehind {
            drawLine(
                color = Color.LightGray,
                start = Offset(0f, size.height),
                end = Offset(size.width, size.height),
                strokeWidth = 1.dp.toPx()
            )
        }
    } else {
        modifier
    }
    // The inner padding is handed to content and not applied here, so content must use it to stay
    // clear of the bars.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { TitleText(title = titleName) },
                modifier = topBarModifier,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
                scrollBehavior = scrollBehavior
            )
        },
        bottomBar = bottomBar,
        containerColor = Color.White
    ) { innerPadding ->
        content(innerPadding)
    }
}

//endregion

//region Helpers

// Maps a line name, line abbreviation or station code prefix to the line code
fun getLineCode(station: String): String {
    // Matching is exact and case-sensitive, so full station numbers such as "EW12", lower-case
    // input and unknown names all return the empty string. Example: "PW" maps to "PTC" and "CE"
    // maps to "CC".
    return when (station) {
        "CRL", "CR", "Cross Island Line" -> "CR"
        "EWL", "EW", "East West Line" -> "EW"
        "NSL", "NS", "North South Line" -> "NS"
        "PTC", "PW", "PE", "PG", "Punggol LRT" -> "PTC"
        "TEL", "TE", "Thomson East Coast Line" -> "TE"
        "BP", "Bukit Panjang LRT" -> "BP"
        "NE", "NEL", "North East Line" -> "NE"
        "CC", "CE", "CCL", "Circle Line" -> "CC"
        "CG" -> "CG"
        "SE", "SK", "SW", "STC", "Sengkang LRT" -> "STC"
        "DT", "DTL", "Downtown Line" -> "DT"
        "JE", "JRL", "Jurong Region Line" -> "JE"
        else -> ""
    }
}

/**
 * Accepts the same inputs as getLineCode. "CG" gets the same colour as the EW group, the three LRT
 * groups share one colour value, and any unmatched input gets the fallback colour.
 */
fun getLineColor(station: String): Color {
    return when (station) {
        "CRL", "CR", "Cross Island Line" -> Color(0xFF6CB52A)
        "EWL", "EW", "East West Line", "CG" -> Color(0xFF0F8A3F)
        "NSL", "NS", "North South Line" -> Color(0xFFCB2E1C)
        "PTC", "PW", "PE", "PG", "Punggol LRT" -> Color(0xFF8E8E8E)
        "TEL", "TE", "Thomson East Coast Line" -> Color(0xFF6B3912)
        "BP", "Bukit Panjang LRT" -> Color(0xFF8E8E8E)
        "NE", "NEL", "North East Line" -> Color(0xFF8E0E9E)
        "CC", "CE", "CCL", "Circle Line" -> Color(0xFFF59524)
        "SE", "SK", "SW", "STC", "Sengkang LRT" -> Color(0xFF8E8E8E)
        "DT", "DTL", "Downtown Line" -> Color(0xFF1D53B9)
        "JE", "JRL", "Jurong Region Line" -> Color(0xFF1B8D9F)
        else -> Color(0xFF666666)
    }
}

//endregion
