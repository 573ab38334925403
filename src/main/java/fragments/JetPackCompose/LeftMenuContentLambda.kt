/*
 * Captures every argument of one left-menu content call so it can be replayed as a (Composer, Int)
 * function. Each invocation passes the stored values on unchanged, and only the composer and force
 * come from the caller.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import model.MenuItem
import model.MenuSection

/**
 * Lambda class that recomposes the LeftMenu content
 */
private class LeftMenuContentLambda(
    private val sections: List<MenuSection>,
    private val modifier: Modifier,
    private val selectedTabIndex: Int,
    private val onTabChange: (Int) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val onBack: () -> Unit,
    private val onItemSelected: (Int, Int, MenuItem) -> Unit,
    private val selectedSectionIndex: Int,
    private val selectedItemIndex: Int,
    private val onSelectionChange: (Int, Int) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Arguments go by name, so their order need not match leftMenuContent's parameters.
        // changed, changed1 and defaults are fixed at construction and reused on each call.
        leftMenuContent(
            selectedTabIndex = selectedTabIndex,
            onSelectionChange = onSelectionChange,
            selectedSectionIndex = selectedSectionIndex,
            selectedItemIndex = selectedItemIndex,
            onTabChange = onTabChange,
            onBack = onBack,
            onItemSelected = onItemSelected,
            sections = sections,
            title = title,
            subtitle = subtitle,
            modifier = modifier,
            changed = changed,
            changed1 = changed1,
            defaults = defaults,
            composer = composer,
            force = force
        )
    }
}
