/*
 * Shows the report filter picker as a modal dialog sized from the current screen configuration.
 * The dialog drops the platform's default width so that the Surface's own width cap and height
 * fraction decide its size. The Surface hosts ReportFilterContent and passes the caller's
 * callbacks straight through.
 */
package CardUtils

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meltalio.core.R

@Composable
fun ReportFilterDialog(
    modifier: Modifier = Modifier,
    isFilterApplied: Boolean,
    onSelectFilter: (String, Int) -> Unit,
    onClearFilter: () -> Unit,
    onDismiss: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Both sides must reach 600dp, so an 800x500dp landscape phone still counts as small.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Turning off usePlatformDefaultWidth lets the widthIn cap below set the dialog width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        // The result is a fraction of the screen width, so a 400dp-wide portrait phone gives a
        // maximum width of 360dp.
        val dialogWidth =
            if (isLandscape) {
                if (isLargeScreen) 0.6f else 0.8f
            } else {
                if (isLargeScreen) 0.6f else 0.9f
            }
        // fillMaxHeight caps the height at 60% or 80% of the screen, and wrapContentHeight then
        // lets shorter content take only the space it needs.
        Surface(
            modifier = modifier
                .widthIn(max = screenWidth * dialogWidth)
                .fillMaxHeight(if (isLargeScreen) 0.6f else 0.8f)
                .wrapContentHeight(),
            color = colorResource(R.color.filter_white)
        ) {
            // onDismiss also serves as the cancel action, so tapping outside and pressing cancel
            // both end in the same callback.
            ReportFilterContent(
                onItemClick = onSelectFilter,
                isFilterApplied = isFilterApplied,
                onClickClearFilter = onClearFilter,
                onClickCancel = onDismiss
            )
        }
    }
}
