/*
 * Renders a tappable list of filter rows inside a column, each showing a label plus a check icon
 * when its value matches the shared selected key. The caller owns the MutableState. A tap writes
 * the row's value into it, so every row that reads it recomposes and only the matching row stays
 * highlighted. Thin dividers separate the rows.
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

@Composable
private fun ColumnScope.FilterOptionList(
    filters: List<Pair<String, String>>,
    defaultColor: Color,
    selectedFilterKey: MutableState<String>
) {
    // Each pair is read as (label, filterValue), and only the second element is compared with the
    // selection, so two pairs with the same value would both appear selected.
    filters.forEachIndexed { index, (label, filterValue) ->
        val isSelected = selectedFilterKey.value == filterValue
        // A selected row gets the accent colour at 8% opacity as a light tint, and every other row
        // stays plain white.
        val backgroundColor = if (isSelected) defaultColor.copy(alpha = 0.08f) else Color.White
        // Each row keeps one interaction source across recompositions, and it is passed to
        // clickable together with a null indication.
        val interactionSource = remember { MutableInteractionSource() }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // disables ripple
                    onClick = {
                        selectedFilterKey.value = filterValue
                    }
                )
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight of 1 lets the label take all the width left over, which pushes the check
            // icon to the right edge.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                color = if (isSelected) defaultColor else Color.Black
            )
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Selected",
                    tint = defaultColor,
                    modifier = Modifier.size(18.dp)
                )
            }
        }

        // With three filters, lastIndex is 2, so dividers are drawn only after rows 0 and 1 and
        // none after the last row.
        if (index < filters.lastIndex) {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color.LightGray
            )
        }
    }
}
