/*
 * Shows a fixed-size, rounded dialog whose body comes from NoBooksFilterDialogContent; a dismiss
 * request goes to onDismiss, and the clear-filter action is passed into the content.
 */
package CardUtils

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.meltalio.core.R

@Composable
fun NoBooksFilterDialog(onDismiss: () -> Unit, onClearFilter: () -> Unit) {
    val isTablet = LocalConfiguration.current.screenHeightDp.dp >= 600.dp &&
        LocalConfiguration.current.screenWidthDp.dp >= 600.dp

    // Turning off usePlatformDefaultWidth lets the Surface's own 250 dp width take effect instead
    // of the platform dialog width.
    AlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The size is fixed at 250 by 200 dp whatever the screen, so the content must fit in that
        // box.
        Surface(
            modifier = Modifier.height(200.dp)
                .width(250.dp),
            shape = RoundedCornerShape(size = 24.dp),
            color = colorResource(id = R.color.filter_white),
            tonalElevation = AlertDialogDefaults.TonalElevation
        ) {
            // Only onClearFilter reaches the content; dismissal is wired solely through
            // onDismissRequest above.
            NoBooksFilterDialogContent(onClearFilter)
        }
    }
}
