/*
 * Gives composables the current window size in dp, and reads fresh window metrics only when the
 * configuration changes.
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
fun rememberWindowDpSize(): DpSize {
    val context = LocalContext.current
    // If the context is not an Activity, a zero size is returned instead of a measurement.
    val activity = context as? Activity ?: return DpSize(0.dp, 0.dp)

    val configuration = LocalConfiguration.current
    val metrics = remember(configuration) {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
    }
    val density = LocalDensity.current

    // Pixel bounds become dp through the current density: 1440 px at density 3 gives 480 dp.
    return with(density) {
        metrics.bounds.toComposeRect().size.toDpSize()
    }


}
