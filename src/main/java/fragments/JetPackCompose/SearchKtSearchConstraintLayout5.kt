/*
 * Builds the content of the search screen's constraint layout: a SearchBar on top and, constrained
 * below it by SearchContentConstraints, a box node. The box shows
 * SearchScreen.SearchResultsContent when showHeader is set and SearchScreen.CategoriesContent
 * otherwise. The query text is read from gridState, and edits return to that same holder through a
 * StateUpdater. Constraint blocks and callbacks are stored across calls and rebuilt only when
 * their inputs report a change. At the end, a helpers hash that differs from the one taken before
 * reset passes actions to h1.b.i.
 */
package fragments.JetPackCompose

import Bb.u
import D4.t_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import core.SearchBarUi
import h1.L
import h1.o0_2
import handlers.StateUpdater
import kotlin.jvm.internal.Lambda
import lambdas.ScopedStateAction
import lambdas.SearchBarConstraints
import lambdas.SearchContentConstraints
import lambdas.StateAction
import model.MenuSection

/** Content of the search screen constraint layout: the search bar and either the results or the categories. */
class SearchKtSearchConstraintLayout5(
    val isEmpty: L,
    val layoutScope: ConstraintLayoutScope,
    val actions: Qd.a_2,
    val gridState: L,
    val showHeader: Boolean,
    val showSuggestions: Boolean,
    val booksState: Boolean,
    val focusState: Boolean,
    val resultsState: androidx.compose.foundation.lazy.grid.e_2,
    val section: t_2,
    val queryState: MenuSection,
    val isSearching: Boolean,
    val isLoading: Boolean,
    val isEmptyState: L,
    val focusStateHolder: L,
    val resultsHolder: L,
) : Lambda<Any?>(2), Qd.e_2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerRef = composer as h1.f_2
        // Only the low two bits of changed matter. A value of 2 together with C() being true skips
        // the whole body, including the write to isEmpty.
        val skipBits = (changed as Number).toInt() and 3
        val unit = Dd.g_2.a
        if (skipBits == 2) {
            val skippingComposer = composerRef as androidx.compose.runtime.d_2
            if (skippingComposer.C()) {
                skippingComposer.P()
                return unit
            }
        }
        isEmpty.value = unit
        val scope = layoutScope
        // Taken before reset() for the comparison after the box is built.
        val helperHashCode = scope.helpersHashCode
        scope.reset()
        val composerImpl = composerRef as androidx.compose.runtime.d_2
        composerImpl.V(125133368)
        val (searchRef, resultsRef) = scope.createRefs()
        val titleBrush = u.A(composerImpl, com.meltalio.readtome.R.color.colorPrimary)
        val headerModifier = s1.k_2.a
        composerImpl.V(1849434622)
        var headerConstraint = composerImpl.L()
        val empty = h1.e_2.a
        if (headerConstraint === empty) {
            headerConstraint = SearchBarConstraints.INSTANCE
            composerImpl.f0(headerConstraint)
        }
        val headerConstraintBlock = headerConstraint as Qd.c_2
        composerImpl.q(false)
        val headerBox = with(scope) { headerModifier.constrainAs(searchRef, headerConstraintBlock) }
        // The holder named gridState carries the query string. Its value must be a String, and
        // StateUpdater(3, query) becomes the change callback, rebuilt when g(query) reports a
        // change.
        val query = gridState
        val queryValue = query.value as String
        composerImpl.V(5004770)
        val queryChanged = composerImpl.g(query)
        var onQueryChangedBox = composerImpl.L()
        if (queryChanged || onQueryChangedBox === empty) {
            onQueryChangedBox = StateUpdater(3, query)
            composerImpl.f0(onQueryChangedBox)
        }
        val onQueryChanged = onQueryChangedBox as Qd.c_2
        composerImpl.q(false)
        SearchBarUi.SearchBar(titleBrush, headerBox, queryValue, onQueryChanged, true, composerImpl, 1576320)
        composerImpl.V(5004770)
        val resultsChanged = composerImpl.g(searchRef)
        var resultsConstraint = composerImpl.L()
        // SearchContentConstraints depends only on searchRef, so the content box is placed
        // relative to the search bar.
        if (resultsChanged || resultsConstraint === empty) {
            resultsConstraint = SearchContentConstraints(searchRef)
            composerImpl.f0(resultsConstraint)
        }
        val resultsConstraintBlock = resultsConstraint as Qd.c_2
        composerImpl.q(false)
        val resultsModifier = with(scope) { headerModifier.constrainAs(resultsRef, resultsConstraintBlock) }
        // The box node takes e_2.e(s1.b.a, false) as its measure policy. A node is created through
        // m on the O branch, and i0 is called otherwise. The hash setter runs only when O is true
        // or L() differs from compositeKeyHash.
        val boxMeasurePolicy = androidx.compose.foundation.layout.e_2.e(s1.b.a, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val materializedModifier = androidx.compose.ui.b.c(composerImpl, resultsModifier)
        val nodeFactory = androidx.compose.ui.node.d_2.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.i0()
        }
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.e, composerImpl, boxMeasurePolicy)
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.d, composerImpl, localMap)
        val setCompositeKeyHash = androidx.compose.ui.node.d_2.f
        if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
            c.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.e_2.q(androidx.compose.ui.node.d_2.c, composerImpl, materializedModifier)
        if (showHeader) {
            composerImpl.V(78626294)
            // isEmptyState must hold a List and focusStateHolder a Boolean, since both values are
            // cast directly.
            val suggestionsHolder: o0_2 = isEmptyState
            val suggestionsList = suggestionsHolder.value as List<*>
            val suggestionsProduct = focusStateHolder.value as Boolean
            composerImpl.V(5004770)
            val productChanged = composerImpl.g(query)
            var dismissAction = composerImpl.L()
            // StateAction(2, query) depends only on the query holder.
            if (productChanged || dismissAction === empty) {
                dismissAction = StateAction(2, query)
                composerImpl.f0(dismissAction)
            }
            val dismissSuggestions = dismissAction as Qd.a_2
            composerImpl.q(false)
            composerImpl.V(-1633490746)
            val sectionChanged = composerImpl.i(section)
            var selectSuggestion = composerImpl.L()
            // Rebuilt only when i(section) reports a change. The suggestions holder is captured at
            // the time it is built.
            if (sectionChanged || selectSuggestion === empty) {
                selectSuggestion = ScopedStateAction(4, section, suggestionsHolder)
                composerImpl.f0(selectSuggestion)
            }
            val selectSuggestionInternal = selectSuggestion as Qd.c_2
            composerImpl.q(false)
            SearchScreen.SearchResultsContent(
                suggestionsList,
                suggestionsProduct,
                showSuggestions,
                booksState,
                focusState,
                resultsState,
                dismissSuggestions,
                selectSuggestionInternal,
                composerImpl,
                0,
            )
            composerImpl.q(false)
        } else {
            composerImpl.V(79600996)
            // resultsHolder's value must be a List. The MenuSection field named queryState is
            // passed to CategoriesContent as its second argument.
            val trendingList = resultsHolder.value as List<*>
            SearchScreen.CategoriesContent(
                trendingList,
                queryState,
                isSearching,
                isLoading,
                showSuggestions,
                booksState,
                composerImpl,
                0,
            )
            composerImpl.q(false)
        }
        // c.a_2.a is given the scope, and its result is compared with the hash taken before reset.
        // A different value passes actions to h1.b.i.
        if (c.a_2.a(composerImpl, true, false, scope) != helperHashCode) {
            h1.b.i(actions, composerImpl)
        }
        return unit
    }
}
