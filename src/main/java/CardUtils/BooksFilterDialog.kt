/*
 * Shows a modal bottom sheet where the user picks a book category filter, held as pending state
 * until Apply is tapped. Items whose type is "category" are taken from the given MenuSection. The
 * pending title, search key, search value and group index are kept in remembered MutableState
 * holders. Those same holders go to FilterCategoryList and FilterOptionList, so what those lists
 * write is what Apply later reads. The sheet's height fraction depends on fold state, orientation
 * and screen size.
 */
package CardUtils

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.MenuItem
import model.MenuSection
import utils.FoldableState
import utils.rememberFoldableState

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs. appliedCategoryTitle and appliedGroupIndex only seed the pending
 * state on first composition, because the remember calls below have no keys, so later changes to
 * these arguments do not reset a selection already made in the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BooksFilterDialog(
    onDismiss: () -> Unit,
    onFilterSelected: (String, String, String) -> Unit,
    onClearFilter: () -> Unit,
    isVisible: Boolean,
    section: MenuSection?,
    appliedCategoryTitle: String = "",
    appliedGroupIndex: Int = -1,
    onAppliedGroupIndex: (Int) -> Unit = {},
) {

    // ── Layout config ─────────────────────────────────────────────────────────
    val configuration = LocalConfiguration.current
    // Read from the current Configuration, so rotating the device recomposes with the new value
    // and a different height fraction.
    val isLandscape = configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
    // Both dimensions must be at least 600dp. A phone at 891x411dp in landscape is not large,
    // because its height fails the check. A tablet at 800x1280dp passes in either orientation.
    val isLargeScreen =
        configuration.screenHeightDp.dp >= 600.dp && configuration.screenWidthDp.dp >= 600.dp
    // Remembered so the content column keeps its scroll offset across recompositions while the
    // sheet is shown.
    val scrollState = rememberScrollState()

    // ── Fold state ───────────────────────────────────────────────────────────
    val foldableState = rememberFoldableState()
    // A fully opened fold state is tested first in the fraction table below, so it overrides the
    // large-screen and landscape cases.
    val isFullyOpened = foldableState == FoldableState.FULLY_OPENED

    // ── Category menu from section ────────────────────────────────────────────
    val categoryMenuItems = remember(section) {
        // The list is rebuilt only when the section instance changes. A null section or null
        // values gives an empty list. The type match ignores case, so "Category" also counts, and
        // the == true check drops items whose type is null.
        val items = ArrayList<MenuItem>()
        section?.values?.forEach { item ->
            if (item.type?.equals("category", ignoreCase = true) == true) items.add(item)
        }
        items
    }

    // ── Pending state (user selects here, committed on Apply) ─────────────────
    val pendingGroupIndex = remember { mutableStateOf(appliedGroupIndex) }
    // With skipPartiallyExpanded set, the sheet opens straight to its fully expanded state instead
    // of stopping halfway, so the fixed-fraction content below is shown whole.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // ── Pending category selection ────────────────────────────────────────────
    val pendingCategoryTitle = remember { mutableStateOf(appliedCategoryTitle) }
    // Key and value start empty. They are filled by the effect below from the applied title, or by
    // the child lists when the user picks an item.
    val pendingSearchKey = remember { mutableStateOf("") }
    val pendingSearchValue = remember { mutableStateOf("") }

    // Seed pending search values whenever appliedCategoryTitle changes
    LaunchedEffect(appliedCategoryTitle, categoryMenuItems) {
        // An empty applied title skips the lookup and leaves key and value as they are. The scan
        // visits every book in every group with no early exit, so if two books share the title,
        // the last one wins. Null search_key or search_value becomes an empty string. With no
        // match, the previous pending values stay.
        if (appliedCategoryTitle.isNotEmpty()) {
            categoryMenuItems.forEach { group ->
                group.values?.forEach { book ->
                    if (book.title == appliedCategoryTitle) {
                        pendingSearchKey.value = book.search_key ?: ""
                        pendingSearchValue.value = book.search_value ?: ""
                    }
                }
            }
        }
    }

    // The first matching branch wins. For example, an unfolded foldable in landscape gets 0.73
    // even if it is also a large screen, a large tablet in portrait gets 0.40, and an ordinary
    // phone in portrait falls to 0.62.
    val fraction = when {
        isFullyOpened && isLandscape    -> 0.73f
        isFullyOpened && !isLandscape   -> 0.60f
        isLargeScreen && isLandscape    -> 0.65f
        isLargeScreen && !isLandscape   -> 0.40f
        isLandscape                     -> 0.90f
        else                            -> 0.62f
    }

    // onDismissRequest is also triggered when the user swipes the sheet down or taps outside it,
    // just like Cancel.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(R.color.filter_white),
    ) {
        // The Box centres the column horizontally inside the sheet.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxHeight(fraction) caps the content at that share of the height the sheet
            // offers. The inner scroll column takes whatever the header leaves.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(fraction),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // ── Header ───────────────────────────────────────────────────
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.colorPrimary)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Drag handle
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // RoundedCornerShape(50) is a percentage, so the 40x4dp bar gets fully
                        // rounded ends.
                        Box(
                            modifier = Modifier
                                .size(width = 40.dp, height = 4.dp)
                                .background(
                                    color = Color.White.copy(alpha = 0.5f),
                                    shape = RoundedCornerShape(50)
                                )
                        )
                    }

                    // Cancel sits at the start and Apply at the end. The weighted title between
                    // them takes all the remaining width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 2.dp)
                            .padding(bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel — closes dialog WITHOUT applying
                        Text(
                            text = stringResource(R.string.Cancel),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onDismiss
                            ),
                            color = Color(0xFF2196F3),
                            fontSize = 16.sp
                        )
                        // weight(1f), together with centred text alignment, keeps the title
                        // centred between the two buttons whatever their widths.
                        Text(
                            text = "Filter Books",
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // Apply — commits pending selection
                        val applyEnabled = pendingCategoryTitle.value.isNotEmpty()
                        // The clickable is disabled while no category title is pending. The
                        // handler checks the title again anyway. Apply never calls onDismiss here,
                        // so the sheet stays shown unless the caller reacts to onFilterSelected.
                        Text(
                            text = stringResource(R.string.Apply),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = applyEnabled,
                                onClick = {
                                    if (pendingCategoryTitle.value.isNotEmpty()) {
                                        // The group index is reported before the filter, so the
                                        // caller already has it when onFilterSelected runs.
                                        onAppliedGroupIndex(pendingGroupIndex.value)
                                        // The arguments are passed in the order title, search key,
                                        // search value, matching the (String, String, String)
                                        // parameter of onFilterSelected.
                                        onFilterSelected(
                                            pendingCategoryTitle.value,
                                            pendingSearchKey.value,
                                            pendingSearchValue.value
                                        )
                                    }
                                }
                            ),
                            color = if (applyEnabled) Color.White else Color.White.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                            fontWeight = if (applyEnabled) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }

                // ── Scrollable content ────────────────────────────────────────
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .padding(bottom = 8.dp)
                ) {
                    // Gap between the header and the section label.
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "Filter Options",
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 14.sp
                    )

                    // The first card holds the category list. Both cards share the same padding,
                    // colour and 2dp elevation.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        // The MutableState holders themselves are passed, not their values. Writes
                        // made inside the list recompose the header, which re-enables or dims
                        // Apply and changes what it sends.
                        FilterCategoryList(
                            categoryMenuItems = categoryMenuItems,
                            pendingGroupIndex = pendingGroupIndex,
                            onAppliedGroupIndex = onAppliedGroupIndex,
                            pendingCategoryTitle = pendingCategoryTitle,
                            pendingSearchKey = pendingSearchKey,
                            pendingSearchValue = pendingSearchValue
                        )
                    }

                    // Separates the category card from the options card.
                    Spacer(modifier = Modifier.height(16.dp))

                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        // This list gets the same pending holders plus the clear and dismiss
                        // callbacks. Any pending values it changes are what Apply later sends.
                        FilterOptionList(
                            onAppliedGroupIndex = onAppliedGroupIndex,
                            onClearFilter = onClearFilter,
                            onDismiss = onDismiss,
                            pendingCategoryTitle = pendingCategoryTitle,
                            pendingSearchKey = pendingSearchKey,
                            pendingSearchValue = pendingSearchValue,
                            pendingGroupIndex = pendingGroupIndex
                        )
                    }

                    // Small gap before the closing hint text.
                    Spacer(modifier = Modifier.height(8.dp))

                    // The hint is fixed English text, unlike Cancel and Apply, which come from
                    // string resources.
                    Text(
                        text = "Choose a filter to narrow down your book results",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
