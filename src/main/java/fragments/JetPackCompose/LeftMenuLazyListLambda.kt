/*
 * Holds one section's items, selection state and callbacks so they can fill a LazyColumn. Invoking
 * it with a LazyListScope forwards every stored value, plus that scope, to
 * leftMenuLazyListContent.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import model.MenuItem

/**
 * Lambda class for LeftMenu LazyColumn content
 */
private class LeftMenuLazyListLambda(
    private val items: List<MenuItem>,
    private val isInThisSection: Boolean,
    private val selectedItemIndex: Int,
    private val anySelectedInThisSection: Boolean,
    private val context: Context,
    private val onSelectionChange: (Int, Int) -> Unit,
    private val selectedTabIndex: Int,
    private val onItemSelected: (Int, Int, MenuItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The flags and indices reach the item content exactly as given at construction; only the
        // scope varies per call.
        leftMenuLazyListContent(
            items = items,
            isInThisSection = isInThisSection,
            selectedItemIndex = selectedItemIndex,
            anySelectedInThisSection = anySelectedInThisSection,
            context = context,
            selectedTabIndex = selectedTabIndex,
            onSelectionChange = onSelectionChange,
            onItemSelected = onItemSelected,
            scope = scope
        )
    }
}
