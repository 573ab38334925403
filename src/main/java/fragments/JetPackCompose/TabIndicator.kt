/*
 * Draws the tab row's selection indicator as a 3 dp bar in the given colour. The bar is offset to
 * the position of the currently selected tab.
 */
package fragments.JetPackCompose

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class TabIndicator(
    private val defaultColor: Int,
    private val selectedTabIndex: MutableIntState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        val count = tabPositions.size
        // The range check skips drawing when the index has no matching position, such as index 2
        // with only 2 tabs. Without it, the list lookup below would throw.
        if (selectedTabIndex.intValue in 0..<count) {
            TabRowDefaults.Indicator(
                modifier = with(TabRowDefaults) {
                    Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.intValue])
                },
                height = 3.dp,
                color = Color(defaultColor)
            )
        }
    }
}
