/*
 * Draws a red, full-width "Clear Filter" text row for the filter dialog. Tapping it sets both
 * caller-owned filter keys to null, asks the view model to clear its filter, then closes the
 * dialog through the optional callback. The class is called like a composable function from inside
 * a column.
 */
package fragments.JetPackCompose

import FensaRen.ReportViewModel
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

// Card content of the filter dialog: a "Clear Filter" row that resets both filter keys.
class ClearFilterContent(
    private val viewModel: ReportViewModel,
    private val setShowFilterDialog: ((Boolean) -> Unit)?,
    private val selectedFilterKey: MutableState<String?>,
    private val appliedFilterKey: MutableState<String?>
) {
    /**
     * Must run inside composition; the remembered interaction source keeps the same instance
     * across recompositions.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // indication = null removes the tap ripple, and padding comes after clickable, so the
        // padded area also responds to taps.
        Text(
            text = stringResource(R.string.Clear_Filter),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Clear Filter logic
                    selectedFilterKey.value = null
                    // Both states are shared with the caller, so resetting them here also clears
                    // what the caller shows.
                    appliedFilterKey.value = null
                    viewModel.clearFilter()
                    // With a null callback, the dialog is not closed here.
                    setShowFilterDialog?.invoke(false)
                }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            color = Color.Red,
            fontSize = 16.sp
        )
    }
}
