/*
 * Gives composables the current window size in dp, measured from the Activity behind the
 * composition's context. A context that is not an Activity yields zero by zero.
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
        // Density turns the pixel bounds into dp; 2000 px tall at density 2.5 becomes 800 dp.
        val density = LocalDensity.current
        return with(density) {
            metrics.bounds.toComposeRect().size.toDpSize()
        }
    }
    // A zero size falls below every threshold, so createClassifier would rank both axes Compact.
    return DpSize(0.dp, 0.dp)
}
