/*
 * Draws the two parts of a book filter sheet and edits state the caller owns. Tapping a category
 * item writes its group index, title, and search key and value into the pending MutableStates,
 * which recolors the row at once. The clear row resets that pending state, reports the applied
 * group as -1 and calls onClearFilter.
 */
package CardUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.MenuItem

/** The filter sheet's choices: each category group's items; a tap makes that item the pending one. */
@Composable
fun FilterCategoryList(
    categoryMenuItems: List<MenuItem>,
    pendingGroupIndex: MutableState<Int>,
    onAppliedGroupIndex: (Int) -> Unit,
    pendingCategoryTitle: MutableState<String>,
    pendingSearchKey: MutableState<String>,
    pendingSearchValue: MutableState<String>
) {
    Column {
        categoryMenuItems.forEachIndexed { groupIndex, group ->
            Text(group.title ?: "", Modifier.padding(16.dp, 8.dp), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            // A group with null values still shows its header but no items.
            group.values?.forEach { item ->
                val selected = pendingGroupIndex.value == groupIndex && pendingCategoryTitle.value == item.title
                Text(item.title ?: "",
                    Modifier.fillMaxWidth().clickable {
                        pendingGroupIndex.value = groupIndex
                        pendingCategoryTitle.value = item.title ?: ""
                        // Null keys and values become "", so the pending state never holds null.
                        pendingSearchKey.value = item.search_key ?: ""
                        pendingSearchValue.value = item.search_value ?: ""
                    }.padding(24.dp, 10.dp),
                    color = if (selected) colorResource(R.color.colorPrimary) else Color.Black,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
            }
        }
    }
}

/** The filter sheet's clear row: drops the pending choice and the applied filter. */
@Composable
fun FilterOptionList(
    onAppliedGroupIndex: (Int) -> Unit,
    onClearFilter: () -> Unit,
    onDismiss: () -> Unit,
    pendingCategoryTitle: MutableState<String>,
    pendingSearchKey: MutableState<String>,
    pendingSearchValue: MutableState<String>,
    pendingGroupIndex: MutableState<Int>
) {
    Text(stringResource(R.string.book_filter_clear),
        Modifier.fillMaxWidth().clickable {
            pendingCategoryTitle.value = ""
            pendingSearchKey.value = ""
            pendingSearchValue.value = ""
            // -1 matches no index from forEachIndexed, so no item stays highlighted.
            pendingGroupIndex.value = -1
            onAppliedGroupIndex(-1)
            onClearFilter()
        }.padding(16.dp, 12.dp),
        color = Color.Black)
}
