/*
 * Builds parts of filter sheets: a tab label, a radio list of date ranges and two Clear filter
 * rows. The radio list only writes the tapped key into a caller-owned MutableState, so picking a
 * range changes nothing until the caller applies it. One clear action goes through
 * ReportViewModel.clearFilter, the other empties a filtered list, and both reset the caller's keys
 * and close the sheet.
 */
package fragments.JetPackCompose

import FensaRen.ReportViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.UserPlayBookInfo

// Written for the filter sheets of ReportScreen and UserActivityFeed and for the report's tabs.

@Composable
fun tabLabel(title: String) {
    Text(text = title, fontSize = 12.sp)
}

/** One row a range; tapping a row picks its key (the first of the pair) until Apply. */
@Composable
fun dateRangeOptions(options: List<Pair<String, String>>, appColor: Color, selectedFilter: MutableState<String?>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each pair is (key, label). The key is what gets stored and compared, and the label is
        // only shown, so two pairs with the same key light up together.
        options.forEachIndexed { index, (key, label) ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { selectedFilter.value = key }.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = label, modifier = Modifier.weight(1f), fontSize = 16.sp)
                // The row tap and the radio tap set the same value, so either target selects. A
                // null selectedFilter leaves every button off.
                RadioButton(
                    selected = selectedFilter.value == key,
                    onClick = { selectedFilter.value = key },
                    colors = RadioButtonDefaults.colors(selectedColor = appColor)
                )
            }
            // Dividers go only between rows, none after the last, and an empty list draws nothing.
            if (index < options.lastIndex) HorizontalDivider()
        }
    }
}

/**
 * Overload for callers holding the colour as an ARGB int.
 */
@Composable
fun dateRangeOptions(options: List<Pair<String, String>>, appColor: Int, selectedFilter: MutableState<String?>) {
    dateRangeOptions(options, Color(appColor), selectedFilter)
}

/** Clear filter: the report shows every record again and the sheet closes. */
@Composable
fun filterRangeActions(
    reportViewModel: ReportViewModel,
    setShowFilterDialog: ((Boolean) -> Unit)?,
    tempSelectedKey: MutableState<String?>,
    appliedKey: MutableState<String?>
) {
    // Both the temporary and the applied key are cleared, so the sheet reopens with no radio
    // selected. If the dialog setter is null, the sheet is left open.
    ClearFilterRow {
        reportViewModel.clearFilter()
        tempSelectedKey.value = null
        appliedKey.value = null
        setShowFilterDialog?.invoke(false)
    }
}

/** Clear filter: the feed shows every entry again and the sheet closes. */
@Composable
fun customRangeOptions(
    isFilterApplied: MutableState<Boolean>,
    filteredList: MutableState<List<UserPlayBookInfo>>,
    selectedFilter: MutableState<String?>,
    previousFilter: MutableState<String?>,
    showFilterDialog: MutableState<Boolean>
) {
    ClearFilterRow {
        isFilterApplied.value = false
        filteredList.value = emptyList()
        selectedFilter.value = null
        previousFilter.value = null
        showFilterDialog.value = false
    }
}

@Composable
private fun ClearFilterRow(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.Clear_Filter),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        color = Color(0xFF2196F3),
        fontSize = 16.sp
    )
}
