/*
 * Draws one left-menu row per lazy-list index, followed by a divider. The row's selection comes
 * from its section's selection state. A click logs the item's title to analytics, then reports the
 * tab and index to both callbacks, in that order.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import model.MenuItem

/**
 * Lambda class for LeftMenu item content
 */
private class LeftMenuItemContent(
    private val items: List<MenuItem>,
    private val isInThisSection: Boolean,
    private val selectedItemIndex: Int,
    private val anySelectedInThisSection: Boolean,
    private val context: Context,
    private val onSelectionChange: (Int, Int) -> Unit,
    private val selectedTabIndex: Int,
    private val onItemSelected: (Int, Int, MenuItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // && binds before ||, so a row is selected when this section holds the selection at this
        // index, or at index 0 as a fallback. For example, with anySelectedInThisSection false,
        // index 0 is highlighted whatever selectedItemIndex is.
        val isSelected = isInThisSection && selectedItemIndex == index || 
                        (!anySelectedInThisSection && index == 0)
        LeftMenuRow(
            item = item,
            isSelected = isSelected,
            onClick = {
                FirebaseAnalyticsManager.updateLeftMenuItemSelected(context, item.title ?: "")
                onSelectionChange(selectedTabIndex, index)
                onItemSelected(selectedTabIndex, index, item)
            }
        )
        // The two start paddings add to 48dp, with 10dp at the end.
        Divider(
            color = Color(context.getColor(R.color.left_menu_divider_color)),
            modifier = Modifier.padding(start = 24.dp + 24.dp).padding(end = 10.dp)
        )
    }
}
