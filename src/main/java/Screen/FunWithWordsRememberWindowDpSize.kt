/*
 * Measures the current window size in dp for Compose callers. It casts the composition's context
 * to an Activity, caches that Activity's window metrics keyed on the Configuration, and converts
 * the pixel bounds to dp with the current density; a context that is not an Activity yields a zero
 * size.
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
    val activity = context as? Activity

    return if (activity != null) {
        val configuration = LocalConfiguration.current

        // Recompute the window metrics whenever the configuration changes
        val wm = remember(configuration) {
            val wmc = WindowMetricsCalculator.getOrCreate()
            wmc.computeCurrentWindowMetrics(activity)
        }
        val density = LocalDensity.current
        with(density) {
            // Pixels are divided by density, so bounds of 1080x2400 px at density 2.75 become
            // about 392.7x872.7 dp.
            wm.bounds.toComposeRect().size.toDpSize()
        }
    } else {
        DpSize(0.dp, 0.dp)
    }
}
