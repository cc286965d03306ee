/*
 * Draws one search result's line codes as cards, one card per non-blank code. Each card is
 * coloured from the line name at the same index and shows the code in white caption text. Codes
 * and lines are paired only by position, and a code with no matching line gets an empty name.
 */
package app.search.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.k1_2
import androidx.compose.material3.m9_2
import androidx.compose.material3.o2_2
import d2.q1_2
import ig.w
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel
import u2.q2_2
import app.ui.theme.captionRegular
import androidx.compose.ui.text.TextStyle

class SearchResultCard(private val model: SearchTermResultModel) : Function3<d2.n_2, u2.j_2, Int, Unit> {
    override fun invoke(scope: d2.n_2, composer: u2.j_2, changed: Int) {
        // The body is emitted unless the bits of changed under mask 0x51 equal exactly 16 and
        // composer.s() is true. For example, changed 16 gives 16 and can take the y() branch,
        // while changed 17 gives 17 and always emits.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.y()
        } else {
            // Row layout holding a card for each non-blank line code.
            composer.e(693286680)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val measurePolicy = q1_2.a(d2.b_2.a, g3.a_2.a_3.i, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.D()
            val localMap = composer.A()
            val factory = b4.e_2.a_2.b_4
            val skippableContent = z3.q_2.c(modifier)
            if (composer.u() !is u2.d_2<*>) {
                du.c_2.J()
            }
            composer.r()
            if (composer.m()) {
                composer.v(factory)
            } else {
                composer.B()
            }
            w.v(composer, measurePolicy, b4.e_2.a_2.f_4)
            w.v(composer, localMap, b4.e_2.a_2.e_4)
            val setCompositeKeyHash = b4.e_2.a_2.i
            // Compares against the hash read before node setup; the call runs when composer.m() is
            // true or composer.f() differs from that hash.
            if (composer.m() || composer.f() != compositeKeyHash) {
                bm.a_2.d(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.material3.d_2.c(0, skippableContent, q2_2(composer), composer, 2058660585)
            // Indexes follow all codes, not only the non-blank ones. For codes ["NS", " ", "EW"]
            // and lines ["North South"], "NS" gets "North South", index 1 is skipped, and "EW"
            // gets the empty line name.
            model.codes.forEachIndexed { index, code ->
                if (!code.isBlank()) {
                    val line = model.lines.getOrNull(index) ?: ""
                    val colors = a0.a_2.d(hx.c_2.p(line), composer, 32768, 14)

                    k1_2.a(
                        null,
                        k2.f_2.a(0f),
                        colors,
                        null,
                        null,
                        c3.b_2.b(composer, -1931856789, { _: d2.n_2, cardComposer: u2.j_2, cardChanged: Int ->
                            if ((cardChanged and 0x51) == 16 && cardComposer.s()) {
                                cardComposer.y()
                            } else {
                                val textModifier = androidx.compose.foundation.layout.e_2.g(
                                    androidx.compose.ui.e_2.a_2.b,
                                    8f,
                                    6f
                                )
                                m9_2.b(
                                    code, textModifier, Color.White, 0L, null, null, null, 0L, null, null, 0L, 0,
                                    false, 0, 0, null, TextStyle.captionRegular, cardComposer, 432, 0, 65528
                                )
                            }
                        }),
                        composer,
                        196608,
                        25
                    )
                }
            }
            o2_2.d(composer)
        }
    }
}
