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
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

/**
 * Remembers the width and height of the current window in [DpSize].
 * The size is recalculated when the configuration changes.
 */
@Composable
fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current
    // Activity context is required to access the WindowMetricsCalculator.
    // If the context is not an Activity, return a zero size.
    val activity = context as? Activity ?: return DpSize(0.dp, 0.dp)

    // Monitor the configuration changes to recalculate the window size.
    val configuration = LocalConfiguration.current
    // Use WindowMetricsCalculator to determine the total available space for our app.
    val windowMetrics: WindowMetrics = remember(configuration) {
        // Recomputed only when the configuration changes; otherwise the cached metrics are reused
        // across recompositions.
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    }
    // Convert pixel bounds of current window into DP values.
    val density = LocalDensity.current
    val windowDpSize = with(density) {
        // Pixels are divided by density: 1080 px wide at density 2.625 gives about 411.4 dp.
        windowMetrics.bounds.toComposeRect().size.toDpSize()
    }

    // A zero size from the non-Activity path classifies as Compact in both dimensions.
    return windowDpSize
}
