/*
 * Draws one lazy list item that holds a single trend. The entry of trends at the item's index is
 * shown as one SharedUi.TrendCard inside a row node, with no filler. Color and click rules match
 * the trend rows: the position in trendModels is wrapped over colors, and a TrendClickAction with
 * final argument 2 is kept until item, context or section changes. Invoke1 keys each item by
 * index, title and image, so items with equal title and image still get distinct keys.
 */
package fragments.JetPackCompose

import K0.F
import android.content.Context
import kotlin.jvm.internal.Lambda
import lambdas.TrendClickAction
import model.MenuSection
import model.TrendModel
import shared.SharedUi
import z1.v_2

/** A single full-width trend card. */
class SearchKtCategoriesContent1_7_1Invoke3(
    val trends: List<TrendModel>,
    val colors: List<v_2>,
    val trendModels: List<TrendModel>,
    val context: Context,
    val section: MenuSection,
) : Lambda<Any?>(4), Qd.g_2 {
    /**
     * The same completion of change bits as in the row content: 4 or 2 from g(scope) when bits 6
     * are clear, and 32 or 16 from e(itemIndex) when bits 0x30 are clear.
     */
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = itemScope as L0.b
        val itemIndex = (index as Number).toInt()
        val composerRef = composer as h1.f_2
        val changedFlags = (changed as Number).toInt()
        var dirty =
            if ((changedFlags and 6) == 0) {
                (if ((composerRef as androidx.compose.runtime.d_2).g(scope)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if ((composerRef as androidx.compose.runtime.d_2).e(itemIndex)) 32 else 16)
        }
        val composerImpl = composerRef as androidx.compose.runtime.d_2
        // With bits 2, 16 and 128 set and bit 1 clear, the masked value is 146, and the item is
        // skipped if C() agrees.
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.P()
        } else {
            val item = trends.get(itemIndex)
            composerImpl.V(-680705941)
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
            val trendText = item.title
            val imageUrl = item.image
            // Example: position 3 with three colors picks colors[0]. colors must not be empty, and
            // item must be found in trendModels.
            val colorIndex = trendModels.indexOf(item)
            val trendColor = colors.get(colorIndex % colors.size).a
            val itemModifier = androidx.compose.foundation.layout.r.e(modifierCompanion, 1.0f)
            composerImpl.V(-1746271574)
            val itemChanged = composerImpl.i(item)
            val itemClickKey = itemChanged or composerImpl.i(context)
            val contentItemKey = itemClickKey or composerImpl.i(section)
            var onItemClick = composerImpl.L()
            // Rebuilt only when item, context or section reports a change, or when L() returns the
            // h1.e_2.a marker.
            if (contentItemKey || onItemClick === h1.e_2.a) {
                onItemClick = TrendClickAction(item, context, section, 2)
                composerImpl.f0(onItemClick)
            }
            val onClick = onItemClick as Qd.a_2
            composerImpl.q(false)
            // Here the card's modifier comes from r.e(modifierCompanion, 1.0f) instead of the row
            // scope, and its last argument is 3072 where the row variants pass 0.
            SharedUi.TrendCard(trendText, imageUrl, trendColor, itemModifier, onClick, composerImpl, 3072)
            composerImpl.q(true)
            composerImpl.q(false)
        }
        return Dd.g_2.a
    }
}
