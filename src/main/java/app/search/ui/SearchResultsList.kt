/*
 * Renders one list entry as a rounded button labelled with the string at that index of items. An
 * entry equal to the query, ignoring case, is drawn selected with a tinted background and no
 * border; the others are white with a border. Tapping clears focus, passes the item to onSelect
 * and then logs a category_button click.
 */
package app.search.ui

import androidx.compose.ui.graphics.Color
import androidx.biometric.h0_2
import androidx.compose.material3.a1_2
import androidx.compose.material3.m9_2
import androidx.compose.material3.v0_2
import app.analytics.EventType
import app.analytics.GeneralInfo
import d2.k1_2
import d2.r1_2
import m3.x_2
import org.json.JSONObject
import theme.BorderColor
import app.ui.theme.bodyMedium
import androidx.compose.ui.text.TextStyle

class SearchResultsList(
    private val items: Array<Any?>,
    private val query: String,
    private val sheetState: androidx.compose.ui.focus.FocusManager,
    private val onSelect: (String) -> Unit,
    private val onEvent: (EventType, JSONObject) -> Unit,
) : Function4<e2.b_2, Int, u2.j_2, Int, Unit> {
    override fun invoke(scope: e2.b_2, index: Int, composer: u2.j_2, changed: Int) {
        // Bits 0xe hold the scope state. When changed leaves them zero, 4 is set if
        // composer.K(scope) is true, else 2; bits 0x70 do the same for the index with 32 or 16.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.K(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // Needs bits 2, 16 and 128 set and the other masked bits clear. For example, changed 128
        // with both K and i false gives dirty 128|2|16 = 146, so composer.s() decides whether y()
        // replaces the body.
        if ((dirty and 0x2db) == 146 && composer.s()) {
            composer.y()
        } else {
            // Throws ClassCastException when the entry isn't a String.
            val item = items[index] as String
            // Only the scope bits (0xe) and index bits (0x70) carry over. The item's own bits are
            // then added at 0x380: 256 when composer.K(item) is true, else 128.
            var itemDirty = (dirty and 0x70) or (dirty and 0xe)
            if ((itemDirty and 0x380) == 0) {
                itemDirty = itemDirty or (if (composer.K(item)) 256 else 128)
            }
            if ((itemDirty and 0x1681) == 1152 && composer.s()) {
                composer.y()
            } else {
                // A query "food" marks the item "Food" selected.
                val isSelected = query.equals(item, ignoreCase = true)
                val buttonBg = if (isSelected) {
                    x_2.c(0xFFF6DDEE)
                } else {
                    Color.White
                }
                // Only unselected items get a border.
                val border = if (isSelected) null else h0_2.b(1f, BorderColor)
                val contentPadding = k1_2(14f, 10f, 14f, 10f)
                val shape = k2.f_2.a(20f)
                val colors = v0_2.a(buttonBg, Color.Black, composer, 12)
                val textDirty = itemDirty

                a1_2.a(
                    {
                        sheetState.clearFocus(false)
                        onSelect(item)
                        onEvent(
                            EventType.CLICK,
                            GeneralInfo(
                                what = "category_button",
                                name = item
                            ).toJson()
                        )
                    },
                    null,
                    false,
                    shape,
                    colors,
                    null,
                    border,
                    contentPadding,
                    null,
                    c3.b_2.b(composer, -1190658575, { _: r1_2, textComposer: u2.j_2, textChanged: Int ->
                        if ((textChanged and 0x51) == 16 && textComposer.s()) {
                            textComposer.y()
                        } else {
                            // The item bits are shifted down into the low slot and combined with
                            // 0x180: item bits 256 give (256 shr 6 and 0xe) or 0x180 = 4 or 384 =
                            // 388.
                            m9_2.b(
                                item, null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, TextStyle.bodyMedium, textComposer,
                                (textDirty shr 6 and 0xe) or 0x180, 0, 65530
                            )
                        }
                    }),
                    composer,
                    805306368,
                    294
                )
            }
        }
    }
}
