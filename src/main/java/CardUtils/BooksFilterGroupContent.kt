/*
 * Draws an accordion of category groups into a caller's column; at most one group is open at a
 * time, because the open group is a single index held in caller-owned state. Tapping a header goes
 * through expandOrCollapseGroup, which stores the new index, or -1 for none, and passes it to the
 * callback. Tapping a nested category copies its title, search key and search value into three
 * more caller-owned states. Selection is shown by comparing each nested title with the stored
 * title, so reading and writing these shared states is what drives recomposition.
 */
package CardUtils

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R

import model.Category
import model.MenuItem

/**
 * All six constructor values belong to the caller. This class only reads and writes the four
 * MutableState holders and calls the callback, so the caller decides their starting values and
 * what happens after a choice.
 */
class BooksFilterGroupContent(
    private val categoryMenuItems: ArrayList<MenuItem>,
    private val expandedGroupIndexDelegate: MutableState<Int>,
    private val onAppliedGroupIndex: (Int) -> Unit,
    private val pendingCategoryTitleDelegate: MutableState<String>,
    private val pendingSearchKeyDelegate: MutableState<String>,
    private val pendingSearchValueDelegate: MutableState<String>
) {
    /**
     * Called as an operator with the caller's ColumnScope, so the groups are emitted straight into
     * that column instead of into a new container.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Makes the passed scope the receiver for everything emitted below.
        with(columnScope) {
            // Only the group whose position equals the stored index counts as expanded. A stored
            // -1, or any index past the list, leaves every group collapsed.
            categoryMenuItems.forEachIndexed { groupIndex, category ->
                val isExpanded = expandedGroupIndexDelegate.value == groupIndex

                Column {
                    // Group header
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }
                            ) {
                                // Example: with group 2 open, tapping header 2 stores -1 and
                                // closes it, and tapping header 0 stores 0. Group 2 then closes by
                                // itself, since only one index is kept. The clickable has no
                                // indication, so taps show no ripple.
                                expandOrCollapseGroup(
                                    isExpanded = isExpanded,
                                    groupIndex = groupIndex,
                                    onAppliedGroupIndex = onAppliedGroupIndex,
                                    expandedGroupIndexDelegate = expandedGroupIndexDelegate
                                )
                            }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // A null group title is shown as an empty string. The weight pushes the
                        // arrow to the far end.
                        Text(
                            text = category.title ?: "",
                            modifier = Modifier.weight(1f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.Black
                        )
                        // The arrow icon and its content description both follow the same expanded
                        // flag, so they stay in step.
                        Image(
                            painter = painterResource(
                                if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                            ),
                            contentDescription = if (isExpanded) "Collapse" else "Expand",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.text_default))
                        )
                    }

                    // Nested categories
                    if (isExpanded) {
                        // Nested rows are built only for the open group.
                        val categories = category.values
                        // If the group's values are null or empty, an open group shows only its
                        // header with an up arrow, and no divider is drawn.
                        if (!categories.isNullOrEmpty()) {
                            TabRowDefaults.Divider(
                                thickness = 0.5.dp,
                                color = Color.LightGray,
                                modifier = Modifier.fillMaxWidth()
                            )
                            // Selection matches by title only, so items with equal titles in
                            // different groups are highlighted together. If an item's title is
                            // null, it never matches, even after it is tapped, because the tap
                            // stores an empty string.
                            categories.forEachIndexed { index, subCategory: Category ->
                                val isSelected = pendingCategoryTitleDelegate.value == subCategory.title
                                // Each item and its trailing divider are wrapped together so they
                                // stay stacked as one unit.
                                Column {
                                    // A selected row gets a faint tint of the primary colour. The
                                    // larger start padding indents nested rows under their header.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                if (isSelected) colorResource(R.color.colorPrimary)
                                                    .copy(alpha = 0.08f) else Color.White
                                            )
                                            .clickable(
                                                indication = null,
                                                interactionSource = remember { MutableInteractionSource() }
                                            ) {
                                                // All three values are written in the same tap so
                                                // the search key and value stay paired with the
                                                // shown title. Missing fields become empty strings,
                                                // and nothing is passed to the callback here.
                                                pendingCategoryTitleDelegate.value = subCategory.title ?: ""
                                                pendingSearchKeyDelegate.value = subCategory.search_key ?: ""
                                                pendingSearchValueDelegate.value = subCategory.search_value ?: ""
                                            }
                                            // Nested category indentation
                                            .padding(start = 32.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        // Selected text turns bold and primary-coloured, and
                                        // unselected text stays gray.
                                        Text(
                                            text = subCategory.title ?: "",
                                            modifier = Modifier.weight(1f),
                                            fontSize = 15.sp,
                                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                            color = if (isSelected) colorResource(R.color.colorPrimary)
                                            else Color.Gray
                                        )
                                        // Only the selected row shows the check mark.
                                        if (isSelected) {
                                            Icon(
                                                imageVector = Icons.Default.Check,
                                                contentDescription = "Selected",
                                                modifier = Modifier.size(18.dp),
                                                tint = colorResource(R.color.colorPrimary)
                                            )
                                        }
                                    }
                                    // Dividers go only between items. Example: with three items,
                                    // dividers follow index 0 and 1 but not index 2.
                                    if (index < categories.size - 1) {
                                        TabRowDefaults.Divider(
                                            thickness = 0.5.dp,
                                            color = Color.LightGray,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The same rule applies between groups, so the last group has no bottom
                    // divider.
                    if (groupIndex < categoryMenuItems.size - 1) {
                        TabRowDefaults.Divider(thickness = 0.5.dp, color = Color.LightGray)
                    }
                }
            }
        }
    }

    /**
     * Gets the state holder and the callback as parameters, but the shown caller passes in this
     * class's own fields.
     */
    private fun expandOrCollapseGroup(
        isExpanded: Boolean,
        groupIndex: Int,
        onAppliedGroupIndex: (Int) -> Unit,
        expandedGroupIndexDelegate: MutableState<Int>
    ) {
        // Tapping an open group clears the index to -1, and tapping a closed one selects its
        // position.
        val updatedIndex = if (isExpanded) -1 else groupIndex
        expandedGroupIndexDelegate.value = updatedIndex
        // The callback gets exactly the value just stored, including -1 when everything is
        // collapsed.
        onAppliedGroupIndex(updatedIndex)
    }
}
