/*
 * Renders a red, full-width "Clear Filter" text row that resets the filter state it was given when
 * tapped. The five MutableState fields come from the caller, so the click writes straight into the
 * caller's state rather than into any state of its own.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.UserPlayBookInfo

/**
 * Row content for clearing all applied filters.
 */
internal class FilterClearContent(
    val isFilterApplied: MutableState<Boolean>,
    val filteredList: MutableState<List<UserPlayBookInfo>>,
    val selectedFilterKey: MutableState<String?>,
    val appliedFilterKey: MutableState<String?>,
    val showFilterDialog: MutableState<Boolean>
)  {

    /**
     * This is an extension on ColumnScope, so it can only be called inside a Column. The click
     * lambda is remembered with no keys, so it is built once for this composition slot and keeps
     * the instance it first captured.
     */
    @Composable
    fun ColumnScope.invoke() {
        // Read "Clear Filter" label from resources
        val clearLabel = stringResource(R.string.Clear_Filter)

        // Create interaction source for the click
        val interaction = remember { MutableInteractionSource() }

        // Click handler for clearing filters
        val onClick = remember {
            {
                isFilterApplied.value = false
                filteredList.value = emptyList()
                // Both filter keys become null. When this same state is passed to
                // FilterOptionContent, a null key matches none of its non-null option keys, so no
                // row is highlighted.
                selectedFilterKey.value = null
                appliedFilterKey.value = null
                showFilterDialog.value = false
            }
        }

        // Render clear row
        Text(
            text = clearLabel,
            modifier = Modifier.fillMaxWidth()
                // Clickable without a ripple
                .clickable(interactionSource = interaction, indication = null, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            color = Color.Red,
            fontSize = 16.sp
        )

    }

}
