/*
 * Reads the current window's size in dp from the hosting Activity so Compose code can classify the
 * layout, and falls back to zero by zero when the context is not an Activity.
 */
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

@Composable
internal fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current
    val activity = context as? Activity
    if (activity != null) {
        val configuration = LocalConfiguration.current
        // Recomputed whenever the configuration changes.
        val metrics = remember(configuration) {
            WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity)
        }
        val density = LocalDensity.current
        // Window bounds come in pixels, and the current density converts them to dp, so 1080 px at
        // density 2.625 gives about 411 dp.
        return with(density) {
            metrics.bounds.toComposeRect().size.toDpSize()
        }
    }
    return DpSize(0.dp, 0.dp)
}
