/*
 * Draws a white 25dp filter icon whose drawable depends on whether a filter is currently applied,
 * so callers only pass that flag.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/**
 * Filter icon composable
 */
@Composable
fun FilterIcon(isFilterApplied: Boolean) {
    // The white tint recolors whichever drawable is chosen, so both states render in the same
    // color.
    Icon(
        painter = painterResource(
            id = if (isFilterApplied) {
                R.drawable.filter_applied
            } else {
                R.drawable.filter_icon
            }
        ),
        contentDescription = "Filter",
        modifier = Modifier.size(25.dp),
        tint = Color.White
    )
}
