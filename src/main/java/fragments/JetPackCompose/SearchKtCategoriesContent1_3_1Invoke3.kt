/*
 * Draws one row of trend cards for a lazy list item. The list at the item's index in rows becomes
 * one SharedUi.TrendCard per trend inside a row node. Filler calls then pad the row to three slots
 * when fillToThree is set, or to two otherwise. Each card's color comes from the trend's position
 * in trendModels, wrapped over colors. Its click handler is a TrendClickAction that is reused
 * until trend, context or section changes. Invoke1 and Invoke2 in this package index the same rows
 * list for key and content type.
 */
package fragments.JetPackCompose

import K0.F
import K0.G_2
import android.content.Context
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import lambdas.TrendClickAction
import model.MenuSection
import model.TrendModel
import shared.SharedUi
import z1.v_2

/** One row of trend cards; short rows are padded with spacers. */
class SearchKtCategoriesContent1_3_1Invoke3(
    private val rows: ArrayList<List<TrendModel>>,
    private val fillToThree: Boolean,
    private val colors: List<v_2>,
    private val trendModels: List<TrendModel>,
    private val context: Context,
    private val section: MenuSection,
) : Lambda<Any?>(4), Qd.g_2 {
    /**
     * The change bits are completed before use. When bits 6 of changed are clear, g(scope) adds 4
     * or 2. When bits 0x30 are clear, e(rowIndex) adds 32 or 16.
     */
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = itemScope as L0.b
        val rowIndex = (index as Number).toInt()
        val composerRef = composer as h1.f_2
        val changedFlags = (changed as Number).toInt()
        var dirty =
            if ((changedFlags and 6) == 0) {
                (if ((composerRef as androidx.compose.runtime.d_2).g(scope)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if ((composerRef as androidx.compose.runtime.d_2).e(rowIndex)) 32 else 16)
        }
        val composerImpl = composerRef as androidx.compose.runtime.d_2
        // Example: changed 128 with both checks false gives 128|2|16 = 146, and 146 and 0x93 is
        // 146, so the body is skipped when C() is true. If g(scope) were true the value would be
        // 148, masking gives 144, and the row is drawn.
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.P()
        } else {
            // rowIndex must be within rows, or get throws.
            val rowModels = rows.get(rowIndex)
            composerImpl.V(-251678667)
            val modifierCompanion = s1.k_2.a
            val rowModifier = androidx.compose.foundation.layout.r.e(modifierCompanion, 1.0f)
            val measurePolicy = F.a(androidx.compose.foundation.layout.a_2.a, s1.b.C, composerImpl, 0)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materializedModifier = androidx.compose.ui.b.c(composerImpl, rowModifier)
            val nodeFactory = androidx.compose.ui.node.d_2.b
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.e, composerImpl, measurePolicy)
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.d, composerImpl, localMap)
            val setCompositeKeyHash = androidx.compose.ui.node.d_2.f
            if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
                c.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.c, composerImpl, materializedModifier)
            val rowItems = G_2.a
            composerImpl.V(2111525028)
            for (trend in rowModels) {
                val trendText = trend.title
                val imageUrl = trend.image
                // indexOf returns the first equal trend, so equal trends share a color. With five
                // colors, a trend at position 7 takes colors[2]. This assumes colors is non-empty
                // and the trend is present in trendModels.
                val colorIndex = trendModels.indexOf(trend)
                val trendColor = colors.get(colorIndex % colors.size).a
                val imageModifier = rowItems.a(modifierCompanion, 1.0f)
                composerImpl.V(-1746271574)
                val trendChanged = composerImpl.i(trend)
                val itemClickKey = trendChanged or composerImpl.i(context)
                val trendContext = itemClickKey or composerImpl.i(section)
                var onTrendClick = composerImpl.L()
                // A new TrendClickAction, final argument 0, is built and stored through f0 only
                // when one of the three i(...) checks is true or L() still returns the h1.e_2.a
                // marker.
                if (trendContext || onTrendClick === h1.e_2.a) {
                    onTrendClick = TrendClickAction(trend, context, section, 0)
                    composerImpl.f0(onTrendClick)
                }
                val onClick = onTrendClick as Qd.a_2
                composerImpl.q(false)
                SharedUi.TrendCard(trendText, imageUrl, trendColor, imageModifier, onClick, composerImpl, 0)
            }
            composerImpl.q(false)
            composerImpl.V(2111543584)
            // Example: fillToThree with a two-trend row gives 3 - 2 = 1 filler. An empty row gives
            // three. A row longer than the target gives a negative count, so no filler is added.
            val missingItems = (if (fillToThree) 3 else 2) - rowModels.size
            for (i in 0 until missingItems) {
                K0.b.a(composerImpl, rowItems.a(modifierCompanion, 1.0f))
            }
            c.a_2.w(composerImpl, false, true, false)
        }
        return Dd.g_2.a
    }
}
