/*
 * Draws one Material 3 tab per menu section, in list order, and reports a click by passing that
 * tab's index to onTabChange. The tab at selectedTabIndex swaps its background and text colour
 * resources.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.core.R
import model.MenuSection

/**
 * Lambda class for the LeftMenu section tabs
 */
private class LeftMenuTabs(
    private val sections: List<MenuSection>,
    private val selectedTabIndex: Int,
    private val context: Context,
    private val onTabChange: (Int) -> Unit
) : @Composable () -> Unit {
    /**
     * Both content colours read the same resource, so tabs differ only by background and the
     * Text's own colour.
     */
    @Composable
    override fun invoke() {
        // The list index is the tab index, so an out-of-range selectedTabIndex leaves no tab
        // selected. Each click lambda is remembered per onTabChange and index. A null title shows
        // as empty text.
        sections.forEachIndexed { index, section ->
            androidx.compose.material3.Tab(
                selected = selectedTabIndex == index,
                onClick = remember(onTabChange, index) { { onTabChange(index) } },
                modifier = Modifier
                    .background(colorResource(if (selectedTabIndex == index) R.color.filter_white else R.color.colorPrimary)),
                selectedContentColor = Color(context.getColor(R.color.text_default)),
                unselectedContentColor = Color(context.getColor(R.color.text_default)),
                text = {
                    Text(
                        text = (section.title ?: "").uppercase(),
                        fontWeight = FontWeight.SemiBold,
                        color = colorResource(if (selectedTabIndex == index) R.color.text_default else R.color.filter_white),
                        maxLines = 1
                    )
                }
            )
        }
    }
}
