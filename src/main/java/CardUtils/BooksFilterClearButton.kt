/*
 * Renders a full-width red text action that wipes the pending filter choices held in the caller's
 * state and resets the expanded group. It then tells the caller to clear the filter and close.
 */
package CardUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

@Composable
internal fun ColumnScope.BooksFilterClearButton(
    onAppliedGroupIndex: (Int) -> Unit,
    onClearFilter: () -> Unit,
    onDismiss: () -> Unit,
    pendingCategoryTitle: MutableState<String>,
    pendingSearchKey: MutableState<String>,
    pendingSearchValue: MutableState<String>,
    expandedGroupIndex: MutableState<Int>
) {
    // Remembering the source keeps it stable across recompositions, and pairing it with a null
    // indication removes the click ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Text(
        text = stringResource(R.string.Clear_Filter),
        fontSize = 16.sp,
        color = Color.Red,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                // The pending values are reset before any callback runs, so onClearFilter already
                // sees them empty.
                pendingCategoryTitle.value = ""
                pendingSearchKey.value = ""
                pendingSearchValue.value = ""
                // The local expanded index and the caller's applied index are both set to -1
                // together.
                expandedGroupIndex.value = -1
                onAppliedGroupIndex(-1)
                // The finally block makes onDismiss run even if onClearFilter throws; the
                // exception still propagates afterwards.
                try {
                    onClearFilter()
                } finally {
                    onDismiss()
                }
            }
            .padding(horizontal = 16.dp, vertical = 14.dp),
    )
}
