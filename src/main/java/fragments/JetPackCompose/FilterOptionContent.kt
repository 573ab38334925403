/*
 * Draws one row per filter option, in list order, with a divider between rows. A row whose key
 * equals the shared selectedFilterKey gets a tinted background, a colored semibold label and a
 * check icon. Tapping a row only writes its key into that state, and the recomposition that
 * follows moves the highlight. The Int color is wrapped with Color(...) at each place it is used.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Column content listing the filter options in the filter dialog.
 */
internal class FilterOptionContent(
    val filters: List<Pair<String, String>>,
    val defaultColor: Int,
    val selectedFilterKey: MutableState<String?>
) {

    /**
     * The remember calls run inside the loop, so their slots follow each option's position. The
     * onClick lambda is keyed on the option key, so if a different option lands at the same
     * position, the lambda is rebuilt instead of writing the old key.
     */
    @Composable
    fun ColumnScope.invoke() {
        // Iterate each filter option
        for ((index, option) in filters.withIndex()) {
            // Extract label and key
            val label = option.component1()
            // Pairs are read as (label, key): the first value is displayed, and the second is
            // compared with and stored into selectedFilterKey.
            val key = option.component2()

            // Check whether this option is selected
            val isSelected = selectedFilterKey.value == key

            // Create interaction source for the click
            val interaction = remember { MutableInteractionSource() }

            // Click handler for option
            val onClick = remember(key) {
                { selectedFilterKey.value = key }
            }

            // Render option row
            Row(
                Modifier.fillMaxWidth()
                    .background(
                        if (isSelected) {
                            // The selected background keeps the RGB of defaultColor but sets alpha
                            // to 0.08. An opaque color, with alpha 1.0, becomes a faint tint.
                            Color(defaultColor).copy(alpha = 0.08f)
                        } else {
                            Color.White
                        }
                    )
                    // Clickable without a ripple
                    .clickable(interactionSource = interaction, indication = null, onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // Label text
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = if (isSelected) Color(defaultColor) else Color.Black,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                )

                // Selected indicator
                if (isSelected) {
                    // Show check icon when selected
                    Icon(
                        Icons.Default.Check,
                        "Selected",
                        Modifier.size(18.dp),
                        Color(defaultColor)
                    )
                }

            }

            // Add divider between rows except last
            if (index < filters.lastIndex) {
                // lastIndex is size - 1, so with three filters, dividers follow indices 0 and 1
                // only. With a single filter, no divider is drawn.
                HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray)
            }

        }
    }

}
