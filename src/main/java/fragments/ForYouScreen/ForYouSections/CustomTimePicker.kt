/*
 * Dialog for picking a reading time as hours and minutes in a 24-hour TimeInput; OK reports the
 * chosen values, and Cancel or dismissal calls onDismiss.
 */
package fragments.ForYouScreen.ForYouSections

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The daily goal's custom time: hours and minutes of reading, opened at [hours]:[minutes];
 * [onConfirm] gets the chosen hours and minutes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTimePicker(
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    hours: Int,
    minutes: Int
) {
    // Opens at the given values, so hours 1 and minutes 30 start at 01:30, and pressing OK without
    // edits calls onConfirm(1, 30).
    val state = rememberTimePickerState(hours, minutes, is24Hour = true)
    // OK does not close the dialog itself, so the caller must stop showing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(state.hour, state.minute) }) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        text = { TimeInput(state) }
    )
}
