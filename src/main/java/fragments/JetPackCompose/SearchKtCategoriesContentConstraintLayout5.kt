/*
 * Builds the content of the categories constraint layout: a "Trending" title placed by
 * TrendingTitleConstraints, and a lazy list constrained below it. showEmptyState and hasItems
 * choose the list. With showEmptyState false, the code uses TrendingRowsConstraints and
 * TrendingRowsContent with final argument 0. With showEmptyState and hasItems, it uses
 * TrendingLargeRowsConstraints and TrendingRowsContent with final argument 1. Otherwise it uses
 * TrendingColumnConstraints, TrendingColumnContent and lazy.a_2.c. Every constraint block and
 * content builder is stored across calls and rebuilt when one of its inputs reports a change. If
 * building the children changed the scope's helpersHashCode, onLayoutChanged goes to h1.b.i.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.material3.O_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import h1.L
import kotlin.jvm.internal.Lambda
import lambdas.TrendingColumnConstraints
import lambdas.TrendingColumnContent
import lambdas.TrendingLargeRowsConstraints
import lambdas.TrendingRowsConstraints
import lambdas.TrendingRowsContent
import lambdas.TrendingTitleConstraints
import model.MenuSection

/** Content of the categories constraint layout: the trending title and the trend list below it. */
class SearchKtCategoriesContentConstraintLayout5(
    val recomposeState: L,
    val layoutScope: ConstraintLayoutScope,
    val onLayoutChanged: Qd.a_2,
    val isTablet: Boolean,
    val isLandscape: Boolean,
    val showEmptyState: Boolean,
    val titleColor: Long,
    val trendItems: List<*>,
    val hasItems: Boolean,
    val menuItems: List<*>,
    val context: Context,
    val section: MenuSection,
) : Lambda<Any?>(2), Qd.e_2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerRef = composer as h1.f_2
        // Only the low two bits of changed are read. When they equal 2 and C() is true, P() is
        // called and the method returns at once, so recomposeState is not written on that pass.
        val skipBits = (changed as Number).toInt() and 3
        val unit = Dd.g_2.a
        if (skipBits == 2) {
            val skippingComposer = composerRef as androidx.compose.runtime.d_2
            if (skippingComposer.C()) {
                skippingComposer.P()
                return unit
            }
        }
        recomposeState.value = unit
        val scope = layoutScope
        // The hash is taken before reset() so that it can be compared after the children are
        // built.
        val helperHashCode = scope.helpersHashCode
        scope.reset()
        val composerImpl = composerRef as androidx.compose.runtime.d_2
        composerImpl.V(-1089724643)
        val (titleRef, carouselRef) = scope.createRefs()
        val titleText = Sd.a_2.f0(composerImpl, com.meltalio.readtome.R.string.Trending)
        // Tablet in landscape gives 18, and any other combination gives 21. The same isTablet &&
        // isLandscape test picks the smaller paddings below.
        val titleSp = Z4.a_2.N(if (isTablet && isLandscape) 18 else 21)
        val titleStyle = d2.q.B
        val modifierCompanion = s1.k_2.a
        val topPadding = if (isTablet && isLandscape) 8f else 10f
        val bottomPadding = if (isTablet && isLandscape) 4f else 5f
        // Start padding example: tablet in landscape gives 12; otherwise 15 when showEmptyState is
        // set and 36 when it is not. Top and bottom are 8 and 4 on tablet landscape, 10 and 5
        // otherwise, and the end padding is 0.
        val titlePadding =
            androidx.compose.foundation.layout.b.q(
                modifierCompanion,
                if (isTablet && isLandscape) 12f else if (showEmptyState) 15f else 36f,
                topPadding,
                0.0f,
                bottomPadding,
                4,
            )
        composerImpl.V(1849434622)
        var titleConstraint = composerImpl.L()
        val empty = h1.e_2.a
        // TrendingTitleConstraints.INSTANCE takes no inputs, so it is stored only while L()
        // returns the h1.e_2.a marker and reused after that.
        if (titleConstraint === empty) {
            titleConstraint = TrendingTitleConstraints.INSTANCE
            composerImpl.f0(titleConstraint)
        }
        val titleConstraintBlock = titleConstraint as Qd.c_2
        composerImpl.q(false)
        O_2.b(
            titleText,
            with(scope) { titlePadding.constrainAs(titleRef, titleConstraintBlock) },
            titleColor,
            titleSp,
            titleStyle,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composerImpl,
            196608,
            0,
            131024,
        )
        // Three branches follow: showEmptyState false; showEmptyState with hasItems;
        // showEmptyState without items. The two row branches pass 30/6/30/0 padding. The column
        // branch passes none.
        if (!showEmptyState) {
            composerImpl.V(-1088908011)
            val sidePadding = 30f
            val trendPadding = androidx.compose.foundation.layout.b.d(sidePadding, 6f, sidePadding, 0.0f, 8)
            composerImpl.V(5004770)
            val trendConstraintChanged = composerImpl.g(titleRef)
            var trendConstraint = composerImpl.L()
            // The block depends only on titleRef, so it is rebuilt when g(titleRef) reports a
            // change or when nothing has been stored yet.
            if (trendConstraintChanged || trendConstraint === empty) {
                trendConstraint = TrendingRowsConstraints(titleRef)
                composerImpl.f0(trendConstraint)
            }
            val trendConstraintBlock = trendConstraint as Qd.c_2
            composerImpl.q(false)
            val trendModifier = with(scope) { modifierCompanion.constrainAs(carouselRef, trendConstraintBlock) }
            composerImpl.V(-1224400529)
            // Any of the five checks reporting a change rebuilds TrendingRowsContent, which is
            // then passed to lazy.a_2.a as the list content.
            val trendAdapterChanged = composerImpl.i(trendItems) or
                composerImpl.h(hasItems) or
                composerImpl.i(menuItems) or
                composerImpl.i(context) or
                composerImpl.i(section)
            var trendAdapter = composerImpl.L()
            if (trendAdapterChanged || trendAdapter === empty) {
                val content = TrendingRowsContent(trendItems, hasItems, menuItems, context, section, 0)
                composerImpl.f0(content)
                trendAdapter = content
            }
            val trendRows = trendAdapter as Qd.c_2
            composerImpl.q(false)
            androidx.compose.foundation.lazy.a_2.a(
                trendModifier,
                null,
                trendPadding,
                null,
                null,
                null,
                false,
                trendRows,
                composerImpl,
                0,
                250,
            )
            composerImpl.q(false)
        } else {
            composerImpl.V(-1087147242)
            if (hasItems) {
                composerImpl.V(-1087159239)
                val sidePadding = 30f
                val trendPadding = androidx.compose.foundation.layout.b.d(sidePadding, 6f, sidePadding, 0.0f, 8)
                composerImpl.V(5004770)
                val trendConstraintChanged = composerImpl.g(titleRef)
                var trendConstraint = composerImpl.L()
                if (trendConstraintChanged || trendConstraint === empty) {
                    trendConstraint = TrendingLargeRowsConstraints(titleRef)
                    composerImpl.f0(trendConstraint)
                }
                val trendConstraintBlock = trendConstraint as Qd.c_2
                composerImpl.q(false)
                val trendModifier = with(scope) { modifierCompanion.constrainAs(carouselRef, trendConstraintBlock) }
                composerImpl.V(-1224400529)
                val trendAdapterChanged = composerImpl.i(trendItems) or
                    composerImpl.i(menuItems) or
                    composerImpl.i(context) or
                    composerImpl.i(section) or
                    // Inside this branch hasItems is true. It still takes part in the check and is
                    // given to the builder, which receives final argument 1.
                    composerImpl.h(hasItems)
                var trendAdapter = composerImpl.L()
                if (trendAdapterChanged || trendAdapter === empty) {
                    val content = TrendingRowsContent(trendItems, hasItems, menuItems, context, section, 1)
                    composerImpl.f0(content)
                    trendAdapter = content
                }
                val trendRows = trendAdapter as Qd.c_2
                composerImpl.q(false)
                androidx.compose.foundation.lazy.a_2.a(
                    trendModifier,
                    null,
                    trendPadding,
                    null,
                    null,
                    null,
                    false,
                    trendRows,
                    composerImpl,
                    0,
                    250,
                )
                composerImpl.q(false)
            } else {
                composerImpl.V(-1085337989)
                composerImpl.V(5004770)
                val trendConstraintChanged = composerImpl.g(titleRef)
                var trendConstraint = composerImpl.L()
                if (trendConstraintChanged || trendConstraint === empty) {
                    trendConstraint = TrendingColumnConstraints(titleRef)
                    composerImpl.f0(trendConstraint)
                }
                val trendConstraintBlock = trendConstraint as Qd.c_2
                composerImpl.q(false)
                val trendModifier = with(scope) { modifierCompanion.constrainAs(carouselRef, trendConstraintBlock) }
                composerImpl.V(-1224400529)
                // hasItems is not checked here, since TrendingColumnContent is built without it.
                val trendAdapterChanged = composerImpl.i(trendItems) or
                    composerImpl.i(menuItems) or
                    composerImpl.i(context) or
                    composerImpl.i(section)
                var trendAdapter = composerImpl.L()
                if (trendAdapterChanged || trendAdapter === empty) {
                    val content = TrendingColumnContent(trendItems, menuItems, context, section, 0)
                    composerImpl.f0(content)
                    trendAdapter = content
                }
                val trendRows = trendAdapter as Qd.c_2
                composerImpl.q(false)
                // Unlike the row branches, this list goes through lazy.a_2.c with no padding and
                // 254 as its last argument.
                androidx.compose.foundation.lazy.a_2.c(
                    trendModifier,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    trendRows,
                    composerImpl,
                    0,
                    254,
                )
                composerImpl.q(false)
            }
            composerImpl.q(false)
        }
        composerImpl.q(false)
        // Only a change in helpersHashCode during this pass hands onLayoutChanged to h1.b.i.
        if (scope.helpersHashCode != helperHashCode) {
            h1.b.i(onLayoutChanged, composerImpl)
        }
        return unit
    }
}
