package Screen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator

/**
 * Returns 0×0 dp without an Activity, which the classifier reads as Compact on both axes.
 */
@Composable
fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current
    val activity = context as? Activity ?: return DpSize(0.dp, 0.dp)// Return zero size if we can't find an Activity.
    val configuration = LocalConfiguration.current
    // Keyed on configuration so a rotation or resize recomputes the bounds.
    val windowMetrics = remember(configuration) { WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)/*Cache it using `remember` for performance.*/}// Remember WindowMetrics with respect to configuration changes

    val density = LocalDensity.current// Get the density to convert bounds to Dp
    return with(density) {
        // Pixels to dp, e.g. 1080 px at density 2.625 gives about 411 dp.
        val bounds = windowMetrics.bounds.toComposeRect()// Get bounds in Compose's Rect and convert to DpSize
        bounds.size.toDpSize()
    }
}
