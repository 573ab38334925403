/*
 * Draws one tappable, centred row of a lazy list of filter labels, followed by a divider. The
 * label list and the selection callback are fixed when the object is built. The object is then
 * invoked like a function for each index from inside a LazyItemScope. A tap reports both the label
 * and its position.
 */
package CardUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

internal class ReportFilterItem(
    private val onSelectFilter: (item: String, index: Int) -> Unit,
    private val filterList: List<String>
) {
    /**
     * index must be within filterList bounds, or the list lookups throw when the row is composed
     * or tapped.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelectFilter(filterList[index], index) }
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = filterList[index],
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_default),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
            // A divider follows every row, the last one included, drawn in the primary colour at
            // half opacity.
            Divider(
                color = colorResource(R.color.colorPrimary).copy(alpha = 0.5f),
                thickness = 1.dp
            )
        }
    }
}
