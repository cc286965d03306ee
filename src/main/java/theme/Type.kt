/*
 * Extra text styles defined as getters on TextStyle.Companion. Each one copies a base style from
 * app.ui.theme and overrides its size, line height or colour, and because they are getters, each
 * read builds a new copy.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import app.ui.theme.bodySmall
import app.ui.theme.titleBold

val TextStyle.Companion.headline: TextStyle get() = TextStyle.titleBold.copy(fontSize = 22.sp)
val TextStyle.Companion.bodyText: TextStyle get() = TextStyle.bodyRegular.copy(lineHeight = 20.sp)
val TextStyle.Companion.taskDetail: TextStyle get() = TextStyle.bodyRegular.copy(lineHeight = 20.sp, color = SecondaryTextColor)
val TextStyle.Companion.rewardText: TextStyle get() = TextStyle.bodyBold
val TextStyle.Companion.footnote: TextStyle get() = TextStyle.bodySmall.copy(color = SecondaryTextColor)
